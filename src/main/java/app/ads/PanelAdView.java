/*
 * Shows one of two full-width WebView ad panels, top or bottom, on a caller-supplied
 * RelativeLayout and reports its life cycle to a Google Mobile Ads
 * CustomEventInterstitialListener. The constructor sizes both panels from the container, builds
 * one query URL and starts loading both pages. Each panel has its own gate limiting how often and
 * how many times per window it may appear. Callers call canReceiveAd with 1 or 2 before show,
 * because show uses the panel that call recorded. closePanel undoes show, reloads the page for
 * next time and notifies the listener.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class PanelAdView
{
    public static int panelVersion;
    private Context context;
    RelativeLayout container;
    private int height;
    CustomEventInterstitialListener listener;
    private String baseUrl;
    public boolean topLoaded;
    public boolean bottomLoaded;
    /**
     * Panel chosen by the last canReceiveAd call: 1 for top, 2 for bottom, 0 for none; show reads
     * it.
     */
    private int pendingPanel;
    private TopAdGate topGate;
    private BottomAdGate bottomGate;
    private RelativeLayout topPanel;
    private RelativeLayout topInner;
    private RelativeLayout bottomPanel;
    private RelativeLayout bottomInner;
    /**
     * True between show and closePanel. Both check it, so only one panel is on screen at a time
     * and a repeated show or close does nothing.
     */
    public boolean isShowing;
    public boolean topShowing;
    public boolean bottomShowing;
    final WebView topWebView;
    final WebView bottomWebView;
    String topUrl;
    String bottomUrl;
    String topPanelKey;
    String bottomPanelKey;
    /**
     * Set by applyConfig to 1 or 2 for the last panel key it recognised; 0 until then.
     */
    public int activePanel;
    private Button topCloseButton;
    private Button bottomCloseButton;
    String installedGames;
    private int width;
    
    public PanelAdView(final Context context, final int closeButtonResId, final RelativeLayout container, final String baseUrl, final int landscape) {
        this.baseUrl = "";
        this.pendingPanel = 0;
        this.isShowing = false;
        this.topShowing = false;
        this.bottomShowing = false;
        this.topPanelKey = "cptop";
        this.bottomPanelKey = "cpbot";
        this.activePanel = 0;
        // Width and height are read from the container now, so it must already be laid out. Before
        // layout Android reports 0, and every size derived below becomes 0.
        this.measure(container, context);
        this.container = container;
        if (baseUrl != null) {
            this.baseUrl = baseUrl;
        }
        if (landscape == 1) {
            this.baseUrl = "https://www.studio.example/mobileads/panelads_lands/panelads.php?";
        }
        else {
            this.baseUrl = "https://www.studio.example/mobileads/panelads/panelads.php?";
        }
        this.context = context;
        this.topPanel = new RelativeLayout(context);
        this.topPanel.bringToFront();
        this.topInner = new RelativeLayout(context);
        this.bottomPanel = new RelativeLayout(context);
        this.bottomPanel.bringToFront();
        this.bottomInner = new RelativeLayout(context);
        int closeSize;
        // The close button is a square sized from the container width. For example, 480 px in
        // portrait gives round(480 × 0.08125) = 39 px, and the left margin below pushes it flush
        // to the top right corner.
        if (landscape == 1) {
            closeSize = Math.round(this.width * 0.0625f);
        }
        else {
            closeSize = Math.round(this.width * 0.08125f);
        }
        final RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.leftMargin = width - closeSize;
        closeParams.topMargin = 0;
        (this.topCloseButton = new Button(context)).setBackgroundResource(closeButtonResId);
        this.topCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PanelAdView.this.closePanel();
            }
        });
        (this.bottomCloseButton = new Button(context)).setBackgroundResource(closeButtonResId);
        this.bottomCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PanelAdView.this.closePanel();
            }
        });
        this.installedGames = new String();
        // Builds a tilde-joined list from installed packages whose names contain either of two
        // fragments, with a prefix removed from each; packages matching neither are skipped. The
        // list goes into the insts parameter of the request.
        for (final ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            final String packageName = applicationInfo.packageName;
            if (packageName.contains("ralrozo")) {
                this.installedGames = this.installedGames + packageName.replace("com.ralrozo.an.", "") + "~";
            }
            else {
                if (!packageName.contains("igt")) {
                    continue;
                }
                this.installedGames = this.installedGames + packageName.replace("igt.", "") + "~";
            }
        }
        this.topPanel.setLayoutParams(new RelativeLayout.LayoutParams(this.width, this.height));
        final RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(width, height);
        innerParams.leftMargin = 0;
        innerParams.topMargin = 0;
        this.topInner.setBackgroundColor(Color.argb(255, 0, 0, 0));
        this.topWebView = new WebView(context);
        this.bottomWebView = new WebView(context);
        // Query parameters: src is this app's package with a prefix stripped (which prefix depends
        // on the package name), insts is the list above and w is the panel width. The top and
        // bottom URLs then differ only in the type parameter.
        this.baseUrl = this.baseUrl + "src=" + (context.getPackageName().equalsIgnoreCase("igt.fruited") ? context.getPackageName().replace("igt.", "") : context.getPackageName().replace("com.ralrozo.an.", "")) + "&insts=" + this.installedGames + "&w=" + this.width;
        // Both pages load at construction so either is ready when show runs. topUrl is kept so
        // closePanel can reload the same page.
        this.topWebView.loadUrl(this.topUrl = this.baseUrl + "&type=top");
        this.topWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, final String url) {
                PanelAdView.this.topLoaded = true;
                super.onPageFinished(webView, url);
            }
            
            @Override
            public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
                PanelAdView.this.topLoaded = false;
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // Every link is intercepted by returning true, so the panel never navigates by
                // itself. Only links containing play.google open the store app with the extracted
                // id and report onAdLeftApplication; all others are ignored.
                if (url.contains("play.google")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PanelAdView.extractAppId(url)));
                    PanelAdView.this.context.startActivity(intent);
                    PanelAdView.this.notifyLeftApplication();
                }
                return true;
            }
        });
        this.bottomWebView.loadUrl(this.bottomUrl = this.baseUrl + "&type=bottom");
        this.bottomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, final String url) {
                PanelAdView.this.bottomLoaded = true;
                super.onPageFinished(webView, url);
            }
            
            @Override
            public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
                PanelAdView.this.bottomLoaded = false;
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                if (url.contains("play.google")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PanelAdView.extractAppId(url)));
                    PanelAdView.this.context.startActivity(intent);
                    PanelAdView.this.notifyLeftApplication();
                }
                return true;
            }
        });
        // One params object serves both WebViews. Each panel stacks its black inner layout holding
        // the page first and the close button after it, so the button sits above the page.
        final RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(width, height);
        webViewParams.leftMargin = 0;
        webViewParams.topMargin = 0;
        this.topInner.addView(this.topWebView, webViewParams);
        this.topPanel.addView(this.topInner, innerParams);
        this.topPanel.addView(this.topCloseButton, closeParams);
        this.bottomInner.addView(this.bottomWebView, webViewParams);
        this.bottomPanel.addView(this.bottomInner, innerParams);
        this.bottomPanel.addView(this.bottomCloseButton, closeParams);
        // Each gate restores its own count and timestamps from its own preferences file when
        // constructed.
        this.topGate = new TopAdGate(context);
        this.bottomGate = new BottomAdGate(context);
    }
    
    // Keeps only the part of a store link after "?id=" (or "&id=").
    private static String extractAppId(final String url) {
        // Example: for a link ending in details?id=x.y, everything through "?id=" is removed,
        // leaving x.y; any later parameters stay attached.
        return url.replace(url.substring(0, (url.contains("?id=") ? url.indexOf("?id=") : url.indexOf("&id=")) + 4), "");
    }
    
    /**
     * Records the requested panel even when the answer is false, so a following show uses it. A
     * panel qualifies only if its gate is under the cap and its interval has passed. Any value
     * other than 1 or 2 leaves pendingPanel at 0 and returns false.
     */
    public boolean canReceiveAd(final int pendingPanel) {
        this.pendingPanel = 0;
        boolean canReceive = false;
        if (pendingPanel == 1) {
            this.pendingPanel = 1;
            // canShow runs first because it may restart the window, which zeroes lastShown and
            // lets intervalElapsed pass.
            if (this.topGate.canShow()) {
                if (this.topGate.intervalElapsed()) {
                    System.out.println("Adscustom canReceiveAd Top");
                    canReceive = true;
                }
            }
        }
        else if (pendingPanel == 2) {
            this.pendingPanel = 2;
            if (this.bottomGate.canShow()) {
                if (this.bottomGate.intervalElapsed()) {
                    System.out.println("Adscustom canReceiveAd bottom");
                    canReceive = true;
                }
            }
        }
        return canReceive;
    }
    
    public int getActivePanel() {
        return this.activePanel;
    }
    
    /**
     * Reloading the URL before removal gives the next show a fresh page. Only the panel marked as
     * showing is removed, then onAdClosed is reported once.
     */
    public void closePanel() {
        if (this.isShowing) {
            this.isShowing = false;
            if (this.topShowing) {
                this.topWebView.loadUrl(this.topUrl);
                this.topShowing = false;
                this.container.removeView(this.topPanel);
                this.topPanel.setVisibility(View.INVISIBLE);
            }
            else if (this.bottomShowing) {
                this.bottomWebView.loadUrl(this.bottomUrl);
                this.bottomShowing = false;
                this.container.removeView(this.bottomPanel);
                this.bottomPanel.setVisibility(View.INVISIBLE);
            }
            this.notifyClosed();
        }
    }
    
    public void measure(final RelativeLayout relativeLayout, final Context context) {
        this.height = relativeLayout.getHeight();
        this.width = relativeLayout.getWidth();
        System.out.println(" LAYOUT WIDTH " + this.width + " HEIGHT " + this.height + " w " + relativeLayout.getMeasuredWidth() + " h " + relativeLayout.getMeasuredHeight());
    }
    
    public void notifyLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication();
        }
    }
    
    public void notifyClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }
    
    /**
     * Reports ERROR_CODE_NO_FILL. Like the other notify methods, it does nothing until setListener
     * has supplied a listener.
     */
    public void notifyFailedToLoad() {
        if (this.listener != null) {
            this.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
    
    public void notifyLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }
    
    public void notifyOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened();
        }
    }
    
    /**
     * Returns whether a panel was actually closed, so the caller can tell if anything was on
     * screen.
     */
    public boolean closeIfShowing() {
        if (this.isShowing) {
            this.closePanel();
            return true;
        }
        return false;
    }
    
    // Config has the form "panelKey~intervalMinutes~maxCount".
    public void applyConfig(final String config) {
        // Example: "cptop~30~3" sets activePanel to 1 and gives the top gate a 30-minute gap and 3
        // shows per window; keys match case-insensitively. The second and third fields go through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text; extra fields
        // are ignored.
        final String[] split = config.split("~");
        if (split.length >= 3) {
            final String panelKey = split[0];
            Log.d("Adscustom", "igtadtest panelType = " + panelKey);
            if (panelKey.equalsIgnoreCase(this.topPanelKey)) {
                this.activePanel = 1;
                final int intervalMinutes = Integer.parseInt(split[1]);
                final int maxCount = Integer.parseInt(split[2]);
                this.topGate.setLimits(intervalMinutes, maxCount);
                this.topGate.setEnabled(true);
                Log.d("Adscustom", "igtadtest PanelAdTopParam1 = " + intervalMinutes);
                Log.d("Adscustom", "igtadtest PanelAdTopParam2 = " + maxCount);
            }
            else if (panelKey.equalsIgnoreCase(this.bottomPanelKey)) {
                this.activePanel = 2;
                final int intervalMinutes = Integer.parseInt(split[1]);
                final int maxCount = Integer.parseInt(split[2]);
                this.bottomGate.setLimits(intervalMinutes, maxCount);
                this.bottomGate.setEnabled(true);
                Log.d("Adscustom", "igtadtest PanelAdBottomParam1 = " + intervalMinutes);
                Log.d("Adscustom", "igtadtest PanelAdBottomParam2 = " + maxCount);
            }
        }
        else {
            if ("" == this.topPanelKey) {
                this.topGate.setLimits(0, 0);
                this.topGate.setEnabled(true);
                return;
            }
            if ("" == this.bottomPanelKey) {
                this.bottomGate.setLimits(0, 0);
                this.bottomGate.setEnabled(true);
            }
        }
    }
    
    static {
        PanelAdView.panelVersion = 1;
    }
    
    public void setListener(final CustomEventInterstitialListener listener) {
        this.listener = listener;
    }
    
    public void show() {
        // Does nothing while a panel is already up. Otherwise it adds the panel chosen by
        // canReceiveAd, counts it and stamps the time; markShown's commit stores both.
        if (!this.isShowing) {
            this.isShowing = true;
            if (this.pendingPanel == 1) {
                System.out.println("Adscustom show Top");
                this.topShowing = true;
                this.container.addView(this.topPanel);
                this.topPanel.setVisibility(View.VISIBLE);
                this.topGate.incrementCount();
                this.topGate.markShown();
            }
            else if (this.pendingPanel == 2) {
                System.out.println("Adscustom show bottom");
                this.bottomShowing = true;
                this.container.addView(this.bottomPanel);
                this.bottomPanel.setVisibility(View.VISIBLE);
                this.bottomGate.incrementCount();
                this.bottomGate.markShown();
            }
        }
    }
}
