/*
 * Shows an in-game privacy consent prompt and, on request, the privacy policy in a web view
 * overlay. init prepares the font, the shared layout scaler and the OK and Privacy Policy buttons.
 * show builds the web overlay without attaching it. drawLayout renders the prompt every frame and
 * onTouch passes presses to its buttons; both are muted while the visible flag is true, which
 * holds only while the overlay is attached. OK stores a consent flag in preferences, and
 * hasConsent reads and caches that flag.
 */
package com.ralrozo.an.Webviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.engine.core.ScreenLayouts;
import app.engine.core.SpriteRegistry;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.fireworks.GameState;
import app.fireworks.PreferenceManager;
import app.listener.Button2;
import app.listener.SoundListener;

import com.ralrozo.an.slingyshots.R;

public final class PrivacyConsentDialog {

	/**
	 * True only between showOverlay and hide; show also resets it to false.
	 */
	public static boolean visible;
	private static RelativeLayout parentLayout, overlayLayout, contentLayout;

	private static Button2 okButton, privacyButton;
	private static Button closeButton;
	private static Projectile scaler;
	private static FontFactory textRenderer;
	private static FontRenderer textHelper;

	private static Context context;
	private static boolean consentGiven;

	public static final void acceptConsent()
	{
		PreferenceManager.getPreferences().putBoolean("European_Union_Consent_Form_for_Personalised_Ads", true, false);
		PreferenceManager.getPreferences().commit();
	}

	public static final boolean hasConsent()
	{
		// A cached true returns at once. A false result is not cached as final, so preferences are
		// read again on each call until consent is found, with false as the default.
		if (PrivacyConsentDialog.consentGiven) {
			return true;
		}
		PrivacyConsentDialog.consentGiven = PreferenceManager.getPreferences().getBoolean("European_Union_Consent_Form_for_Personalised_Ads", false, false);
		return PrivacyConsentDialog.consentGiven;
	}

	public static final void drawLayout()
	{

		GameState.colorRendererA.draw();

		// The panel sprite fills the scaler's anchor and extent. Every other element is placed
		// through scaler.xAt and yAtReversed, so moving the scaler moves the whole prompt.
		SpriteManager.drawSpriteScaled(scaler.kind, false, scaler.anchorX, scaler.anchorY, scaler.extentX, scaler.extentY, 0.5f, 0.5f);

		SpriteManager.drawSpriteScaled(R.drawable.share_head, false, scaler.xAt(220), scaler.yAtReversed(15f), scaler.scaleWidth(160),
				scaler.scaleHeight(36), 0.5f, 0.5f);

		textHelper.drawText("Privacy Policy", scaler.xAt(220), scaler.yAtReversed(15f), 4);

		textHelper.drawText("Please tap 'OK' to accept", scaler.xAt(220), scaler.yAtReversed(75f), 4);
		textHelper.drawText("our Privacy Policy.", scaler.xAt(220), scaler.yAtReversed(105f), 4);

		// Both buttons are repositioned from scaler coordinates on every draw, just before being
		// drawn, side by side on one row at x 120 and 320.
		PrivacyConsentDialog.okButton.setupCentered(scaler.xAt(120.0f), scaler.yAtReversed(180f), scaler.scaleWidth(48.0f), scaler.scaleHeight(32.0f), 0.5f, 0.5f);
		PrivacyConsentDialog.privacyButton.setupCentered(scaler.xAt(320.0f), scaler.yAtReversed(180f), scaler.scaleWidth(48.0f), scaler.scaleHeight(32.0f),
				0.5f, 0.5f);

		PrivacyConsentDialog.okButton.drawFlipped(false);
		PrivacyConsentDialog.privacyButton.drawFlipped(false);

		textHelper.flush();

	}

	public static final void onTouch(MotionEvent motionEvent)
	{

		// While the policy overlay is attached, the prompt's buttons receive no touches at all.
		if (PrivacyConsentDialog.visible) {
			return;
		}

		int tCode = motionEvent.getAction();
		float tX = motionEvent.getX();
		float tY = motionEvent.getY();

		// Only press and release reach the buttons; moves and cancels are dropped. Each forwarded
		// event goes to both buttons with its raw coordinates.
		if (tCode == MotionEvent.ACTION_DOWN) {
			PrivacyConsentDialog.okButton.onTouch(tX, tY, tCode);
			PrivacyConsentDialog.privacyButton.onTouch(tX, tY, tCode);
		}

		if (tCode == MotionEvent.ACTION_UP) {
			PrivacyConsentDialog.okButton.onTouch(tX, tY, tCode);
			PrivacyConsentDialog.privacyButton.onTouch(tX, tY, tCode);
		}

	}

	public static void hide() {
		PrivacyConsentDialog.visible = false;
		// Removing a view that is not a child leaves the layout unchanged, which lets showOverlay
		// call hide unconditionally.
		parentLayout.removeView(overlayLayout);
		overlayLayout.setVisibility(View.INVISIBLE);
	}

	public static final void show(Context context, RelativeLayout pLayout, int w, int h)
	{
		// Only builds the overlay and does not attach it. The prompt is drawn through drawLayout
		// until the privacy button calls showOverlay.
		PrivacyConsentDialog.visible = false;
		buildLayout(context, pLayout, w, h);
	}

	private static final void initButtons()
	{
		PrivacyConsentDialog.okButton = new Button2(R.drawable.btn_ok, 351);
		PrivacyConsentDialog.okButton.setVisible(true);
		PrivacyConsentDialog.okButton.setListener(new SoundListener() {

			@Override
			public void accept(Button2 button) {
				// Stores the same preference key that acceptConsent writes. Nothing is hidden or
				// closed here.
				PreferenceManager.getPreferences().putBoolean("European_Union_Consent_Form_for_Personalised_Ads", true, false);
				PreferenceManager.getPreferences().commit();
			}
		});
		PrivacyConsentDialog.okButton.setSound((short) 111);

		PrivacyConsentDialog.privacyButton = new Button2(R.drawable.btn_privacypolicy, 352);
		PrivacyConsentDialog.privacyButton.setVisible(true);
		PrivacyConsentDialog.privacyButton.setListener(new SoundListener() {

			@Override
			public void accept(Button2 button) {
				showOverlay();
			}
		});
		PrivacyConsentDialog.privacyButton.setSound((short) 111);

	}

	public static final void init(Context context)
	{
		// All three steps must finish before drawLayout or onTouch runs, because those methods
		// dereference the font, scaler and buttons.
		PrivacyConsentDialog.initTextHelper(context);
		PrivacyConsentDialog.initScaler();
		PrivacyConsentDialog.initButtons();
	}

	private static final void initScaler()
	{
		PrivacyConsentDialog.scaler = ScreenLayouts.privacyDialog;
		PrivacyConsentDialog.scaler.setPosition(240f, 160f, 0.5f, 0.5f);
	}

	private static final void initTextHelper(Context context)
	{
		PrivacyConsentDialog.textRenderer = new FontFactory(context);
		PrivacyConsentDialog.textHelper = PrivacyConsentDialog.textRenderer.createFont("BD_CARTOON_SHOUT.TTF", 10.0f, -1, 0xFF000000, 2.0f,
				4);
		PrivacyConsentDialog.textHelper.setFilterMode(70);
	}

	private static void buildLayout(Context context, RelativeLayout pLayout, int screenW, int screenH) {
		parentLayout = pLayout;
		PrivacyConsentDialog.context = context;

		// Define overlay sizes
		int contentW = Math.round(screenW * 0.84f);
		// The content box is 84% of each dimension with an 8% margin on each side, which centers
		// it. On 1000x600 it is 840x504 at (80, 48), and the 100 px close button is centered on
		// its top-right corner at (870, -2).
		int contentH = Math.round(screenH * 0.84f);

		int contentX = Math.round(screenW * 0.08f);
		int contentY = Math.round(screenH * 0.08f);

		overlayLayout = new RelativeLayout(context);
		contentLayout = new RelativeLayout(context);
		closeButton = new Button(context);

		int closeSize = Math.round(screenW * 0.1f);

		closeButton.setBackgroundResource(R.drawable.btn_close);

		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
		closeButtonParams.leftMargin = contentX + contentW - closeSize / 2;
		closeButtonParams.topMargin = contentY - closeSize / 2;

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				PrivacyConsentDialog.hide();
			}

		});

		// Define the overlay size
		overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenW, screenH));
		int colorVal = Color.argb(180, 0, 0, 0);
		overlayLayout.setBackgroundColor(colorVal);

		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentW, contentH);
		contentLayoutParams.leftMargin = contentX;
		contentLayoutParams.topMargin = contentY;

		final WebView wb = new WebView(context);

		final String privacyPolicyUrl = "https://games.example/fb/app_privacy_policy_noscores.html";

		wb.loadUrl(privacyPolicyUrl);

		wb.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// on url connect
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error replaces the page with the bundled error page from the app's
				// assets.
				wb.loadUrl("file:///android_asset/Links/errorpage.html");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing "support" open outside the app through ACTION_VIEW and return
				// true so the web view does not follow them. All other links use the default
				// handling, which loads them in this web view.
				if (url.contains("support")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					PrivacyConsentDialog.context.startActivity(intent);
					// reload the policy page in the webview instead of following the link
					wb.loadUrl(privacyPolicyUrl);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});

		// Content Panel Layout Parameters
		int wvLP = (int) (screenW * 0.8f) + (int) (screenW * 0.1f);
		// The web view is 90% of the width and 75% of the height, each built from two truncated
		// parts: on 1000x600 that is 800 + 100 = 900 by 390 + 60 = 450.
		int hvLH = (int) (screenH * 0.65f) + (int) (screenH * 0.1f);

		RelativeLayout.LayoutParams webViewLP = new RelativeLayout.LayoutParams(wvLP, hvLH);
		contentLayout.addView(wb, webViewLP);

		overlayLayout.addView(contentLayout, contentLayoutParams);
		overlayLayout.addView(closeButton, closeButtonParams);
	}

	// App Closure
	public static final void exitApp() {
		// Removes each registered sprite by its key, then terminates the process with status 0.
		for (int i = 0; i < SpriteRegistry.resourceIds.size(); i++) {
			SpriteManager.removeSprite(SpriteRegistry.resourceIds.keyAt(i));
		}
		System.exit(0);
	}

	public static void showOverlay() {
		// hide detaches the overlay first so that addView never receives a view that already has a
		// parent. visible is then raised, which mutes the in-game buttons.
		PrivacyConsentDialog.hide();
		PrivacyConsentDialog.visible = true;

		parentLayout.addView(overlayLayout);
		overlayLayout.setVisibility(View.VISIBLE);
	}

	public static final boolean isVisible() {
		return PrivacyConsentDialog.visible;
	}

}
