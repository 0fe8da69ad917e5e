package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrozo.an.Webviews.PrivacyConsentDialog;

import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.fireworks.GameState;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static final String REMOTE_CONFIG = "https://ads.example/mobileads/php/intadinfo.php";
	private static final String CONSENT = "European_Union_Consent_Form_for_Personalised_Ads";

	@Test
	public void firstRunConsentPanelHoldsTheMenuUntilOk() throws Exception {
		GameDriver.serve(REMOTE_CONFIG, "0 0 5 0 0 1"); // the ad config asks this player for consent
		java.lang.reflect.Field given = PrivacyConsentDialog.class.getDeclaredField("consentGiven");
		given.setAccessible(true);
		given.setBoolean(null, false); // a new process: nothing remembered from earlier tests
		try {
			GameDriver d = GameDriver.start();
			d.tap(240, 160); // Play
			assertEquals(100, GameState.maxHealth);
			Projectile panel = ScreenLayouts.layoutF;
			d.tap(panel.xAt(320), panel.yAtReversed(180)); // Privacy Policy
			assertTrue(PrivacyConsentDialog.isVisible());
			WebView page = find(d.activity.getWindow().getDecorView(), WebView.class);
			shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
			assertEquals("file:///android_asset/Links/errorpage.html", shadowOf(page).getLastLoadedUrl());
			find(d.activity.getWindow().getDecorView(), Button.class).performClick();
			assertFalse(PrivacyConsentDialog.isVisible());
			d.tap(panel.xAt(120), panel.yAtReversed(180)); // OK
			assertTrue(prefs(d).getBoolean(CONSENT, false));
			d.tap(240, 160);
			assertEquals(101, GameState.maxHealth);
		} finally {
			GameDriver.serve(REMOTE_CONFIG, null);
		}
	}

	private static android.content.SharedPreferences prefs(GameDriver d) {
		return d.activity.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
