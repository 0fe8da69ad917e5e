/*
 * Builds and toggles a full-screen dimmed overlay that shows a web page of other games over the
 * game's layout. build must run first: it keeps the parent layout and context in static fields,
 * creates the title, close button and web view, and loads a URL carrying this app's short package
 * name, matching installed apps and the screen width. show and hide attach or detach that single
 * overlay and flip the shown flag and the HUD flag together. Store links opened in the page are
 * redirected to the store app.
 */
package com.ralrozo.an.Webviews;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.fireworks.GameState;
import app.sound.SoundManager;

import com.ralrozo.an.slingyshots.R;

public final class MoreGamesPanel
{

    private static Context context;
    private static boolean shown;
    private static RelativeLayout overlayLayout;
    private static RelativeLayout contentLayout;
    private static RelativeLayout parentLayout;
    private static Button closeButton;
    private static ImageView titleImage;
    private static float widthRatio = 0.5f;
    private static float heightRatio = 0.9f;
    private static float xRatio = 0.25f;
    private static float yRatio = 0.09f;
    private static final String MORE_GAMES_BASE_URL = "https://www.games.example/mobileads/moregames/an/an_moregames_v2.php?";
    private static String moreGamesUrl;
    public static String installedAppsParam;

    public static void hide() {
        parentLayout.removeView(overlayLayout);
        overlayLayout.setVisibility(View.INVISIBLE);
        shown = false;
        GameState.hudVisible = true;
    }

    /**
     * Every size is a fraction of the screen: on 1280x720 the content box is 640x648 at (320, 65),
     * and the close button is 85 px square.
     */
    public static void build(final Context context, RelativeLayout parent, int screenW, int screenH) {
        parentLayout = parent;
        // Define overlay sizes
        int contentW = Math.round(screenW * widthRatio);
        int contentH = Math.round(screenH * heightRatio);

        int contentX = Math.round(screenW * xRatio);
        int contentY = Math.round(screenH * yRatio);

        MoreGamesPanel.context = context;

        overlayLayout = new RelativeLayout(context);
        contentLayout = new RelativeLayout(context);
        titleImage = new ImageView(context);
        closeButton = new Button(context);

        int closeSize = Math.round(screenW * 0.066666667f);

        closeButton.setBackgroundResource(R.drawable.btn_close);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // Centers the close button on the content box's top-right corner, so half of it sticks out
        // past the right and top edges.
        closeButtonParams.leftMargin = contentX + contentW - closeSize / 2;
        closeButtonParams.topMargin = contentY - closeSize / 2;

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SoundManager.playSoundWithVolume(app.engine.core.SoundManager.getSoundId((short) 111), 1f);
                hide();
            }

        });

        // Reset before the loop so that a second build does not append to the previous list.
        installedAppsParam = "";

        // Generate the list of installed apps
        for (ApplicationInfo ai : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            String pName = ai.packageName;
            // Only packages whose name contains either marker are kept. The prefix is then
            // stripped and each entry ends with "~": "com.ralrozo.an.slingyshots" contributes
            // "slingyshots~", and no matches leave an empty string.
            if (!pName.contains("ralrozo") && !pName.contains("igt"))
                continue;
            pName = pName.replace("com.ralrozo.an.", "");
            installedAppsParam += pName + "~";
        }

        // Define the overlay size
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenW, screenH));
        int colorVal = Color.argb(180, 0, 0, 0);
        overlayLayout.setBackgroundColor(colorVal);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentW, contentH);
        contentLayoutParams.leftMargin = contentX;
        contentLayoutParams.topMargin = contentY;

        titleImage.setImageResource(R.drawable.moregame_title);

        int titleW = Math.round(screenW * 0.509375f);
        int titleH = Math.round(screenH * 0.072916664f);

        // Centers the title horizontally over the content box, and a top margin of contentY -
        // titleH sets it directly above the box.
        int titleX = (contentW / 2) - (titleW / 2);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleW, titleH);
        titleParams.leftMargin = contentX + titleX;
        titleParams.topMargin = contentY - titleH;

        WebView wb = new WebView(context);

        String pathAppScr = context.getPackageName();
        pathAppScr = pathAppScr.replace("com.ralrozo.an.", "");

        moreGamesUrl = MORE_GAMES_BASE_URL + "src=" + pathAppScr + "&insts=" + installedAppsParam + "&w=" + screenW;
        wb.loadUrl(moreGamesUrl);

        wb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // on url connect
                if (url.contains("play.google")) {

                    try {
                        // Only loads whose URL contains "play.google" are redirected. The package
                        // id goes into a market URI so the store app opens, then the panel page is
                        // reloaded in place of the store page. Any exception is caught and
                        // dropped, which leaves the web view on whatever it was loading.
                        String packageId = extractPackageId(url);
                        Uri marketUri = Uri.parse("market://details?id=" + packageId);
                        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                        MoreGamesPanel.context.startActivity(intent);

                        view.loadUrl(moreGamesUrl);

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this web view, so store links still
                // reach onPageStarted above.
                return false;
            }
        });

        // Each dimension is the sum of its 80% and 10% parts, truncated separately: 1280x720 gives
        // 1024 + 128 = 1152 by 576 + 72 = 648.
        int wvLP = (int) (screenW * 0.8f) + (int) (screenW * 0.1f);
        int hvLH = (int) (screenH * 0.8f) + (int) (screenH * 0.1f);

        RelativeLayout.LayoutParams webViewLP = new RelativeLayout.LayoutParams(wvLP, hvLH);
        contentLayout.addView(wb, webViewLP);

        overlayLayout.addView(titleImage, titleParams);
        overlayLayout.addView(contentLayout, contentLayoutParams);
        overlayLayout.addView(closeButton, closeButtonParams);

        // The overlay is built detached, so nothing appears until show adds it to the parent.
        shown = false;
    }

    // Pulls the package id out of a store link: the text after "?id=" (or "&id=") up to the next "&"
    private static String extractPackageId(String url) {
        int startIndex = url.indexOf("?id=") + 4;
        // indexOf returns -1 when "?id=" is absent, which makes startIndex 3; only in that case is
        // "&id=" tried. For ".../details?id=com.a.b&hl=en", the prefix is removed and everything
        // from the first "&" on is cut, leaving "com.a.b".
        if (startIndex == 3) {
            startIndex = url.indexOf("&id=") + 4;
        }

        String packageId = url.replace(url.substring(0, startIndex), "");
        int ampIndex = packageId.indexOf("&");
        if (ampIndex >= 0) {
            packageId = packageId.replace(packageId.substring(ampIndex), "");
        }

        return packageId;
    }

    /**
     * Needs build to have set parentLayout. A view can have only one parent, so show and hide are
     * expected to alternate.
     */
    public static void show() {
        parentLayout.addView(overlayLayout);
        overlayLayout.setVisibility(View.VISIBLE);
        shown = true;
        GameState.hudVisible = false;
    }

    public static boolean isShowing() {
        return shown;
    }
}
