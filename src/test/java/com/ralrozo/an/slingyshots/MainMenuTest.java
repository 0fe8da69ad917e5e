/*
 * Drives the game's main menu through GameDriver. Every test starts a fresh game at the main menu
 * (screen 100), taps design-space points (480x320, y up, so y 40 is the bottom row), then checks
 * screen numbers, toasts, dialogs, started intents and saved preferences. The restart tests stop
 * the activity, set a static back to the other value in memory, and start again, so a kept setting
 * can only have come from storage. GameDriver.serve, online and offline control what the game can
 * reach. The helpers at the end read private fields by reflection, register handler apps, wait out
 * the toast limit and search the view tree.
 */
package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.Notifications.NotificationManager;
import com.ralrozo.an.Webviews.MoreGamesPanel;
import com.ralrozo.an.Webviews.PrivacyConsentDialog;

import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.facebook.FacebookManager;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.listener.Button2;
import app.scene.MainMenu;
import app.share.SharePrompt;
import app.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * GameDriver.serve keys answers by scheme, host and path only, so the game's request to this
	 * address answers with the served text whatever query it carries.
	 */
	private static final String REMOTE_CONFIG = "https://ads.example/mobileads/php/intadinfo.php";
	/**
	 * Preference key in "GamePreferences" that the consent panel's OK sets to true.
	 */
	private static final String CONSENT = "European_Union_Consent_Form_for_Personalised_Ads";

	@Test
	public void firstRunConsentPanelHoldsTheMenuUntilOk() throws Exception {
		GameDriver.serve(REMOTE_CONFIG, "0 0 5 0 0 1"); // the ad config asks this player for consent
		// GameDriver resets only the statics of GameState and GameRenderer, so this remembered
		// flag is cleared here by reflection.
		java.lang.reflect.Field given = PrivacyConsentDialog.class.getDeclaredField("consentGiven");
		given.setAccessible(true);
		given.setBoolean(null, false); // a new process: nothing remembered from earlier tests
		// The served answer lives in a system property that outlasts the test; the finally block
		// removes it so later tests find that address unreachable again.
		try {
			GameDriver d = GameDriver.start();
			d.tap(240, 160); // Play
			// While the consent panel is up, Play does not leave the main menu.
			assertEquals(100, GameState.screen);
			Projectile panel = ScreenLayouts.privacyDialog;
			d.tap(panel.xAt(320), panel.yAtReversed(180)); // Privacy Policy
			assertTrue(PrivacyConsentDialog.isVisible());
			WebView page = find(d.activity.getWindow().getDecorView(), WebView.class);
			// A failed load (error code -2) is fed to the page's client with the URL it last
			// loaded; the client must switch to the bundled error page.
			shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
			assertEquals("file:///android_asset/Links/errorpage.html", shadowOf(page).getLastLoadedUrl());
			// Opening the asset throws if the error page is not packaged, so this checks that the
			// page the client loads exists.
			d.activity.getAssets().open("Links/errorpage.html").close();
			// find returns the first shown Button depth-first, here the panel's close button.
			find(d.activity.getWindow().getDecorView(), Button.class).performClick();
			assertFalse(PrivacyConsentDialog.isVisible());
			d.tap(panel.xAt(120), panel.yAtReversed(180)); // OK
			assertTrue(prefs(d).getBoolean(CONSENT, false));
			d.tap(240, 160);
			// With consent stored, Play now reaches the pack select screen (101).
			assertEquals(101, GameState.screen);
		} finally {
			GameDriver.serve(REMOTE_CONFIG, null);
		}
	}

	@Test
	public void settingsRowTogglesSoundAndMusicAndTheyStayAfterARestart() throws Exception {
		// start() gives every raw track this length; a 120 s tune is still playing when music is
		// switched off, so the fade-out can be observed.
		GameDriver.trackMillis = 120_000; // a real-length tune, still playing when the row is open
		try {
			GameDriver d = GameDriver.start();
			d.tap(40, 40); // settings
			d.frames(25);
			d.tap(40, 86); // sound effects
			assertFalse(SoundManager.isSoundOn());
			assertEquals("Sound Disabled", ShadowToast.getTextOfLatestToast());
			// The game shows at most one toast per 500 ms, so without this wait the next toast
			// would not replace the latest one.
			nextToast();
			d.tap(40, 128); // music
			assertFalse(SoundManager.isMusicOn());
			assertTrue(MusicServiceConnection.isFadingOut());
			assertEquals("Music Disabled", ShadowToast.getTextOfLatestToast());
			nextToast();
			d.tap(40, 128);
			assertTrue(SoundManager.isMusicOn());
			assertFalse(MusicServiceConnection.isFadingOut());
			assertEquals("Music Enabled", ShadowToast.getTextOfLatestToast());
			d.tap(40, 40); // the row closes
			d.frames(25);
			d.tap(40, 86);
			assertFalse(SoundManager.isSoundOn());
			// Pause and stop let the game save; forcing sound back on in memory means only the
			// saved value can turn it off again after start().
			d.controller.pause().stop();
			SoundManager.setSoundOn(true);
			GameDriver.start();
			assertFalse(SoundManager.isSoundOn());
		} finally {
			// trackMillis is static and read by every later start(), so it goes back to 1 s.
			GameDriver.trackMillis = 1000;
		}
	}

	@Test
	public void aboutShowsScrollingCreditsUntilBack() throws Exception {
		GameDriver d = GameDriver.start();
		d.tap(440, 40); // info
		d.frames(25);
		d.tap(440, 86); // About
		assertFalse(GameState.hudVisible);
		d.frame();
		// The credits sprite's y rises from frame to frame (y up), so a larger value ten frames
		// later means the credits scroll.
		float start = creditsY();
		d.frames(10);
		assertTrue(creditsY() > start);
		// Tapping where Play sits must do nothing while About is shown.
		d.tap(240, 160); // Play is not on this screen
		assertEquals(100, GameState.screen);
		d.back();
		assertTrue(GameState.hudVisible);
		d.tap(240, 160);
		assertEquals(101, GameState.screen);
	}

	@Test
	public void notificationsToggleStaysAfterARestart() {
		GameDriver d = GameDriver.start();
		d.tap(440, 40);
		d.frames(25);
		d.tap(440, 128); // notifications
		assertFalse(NotificationManager.enabled);
		assertEquals("Notifications Disabled", ShadowToast.getTextOfLatestToast());
		d.controller.pause().stop();
		// Same restart check as for sound: only the stored setting can turn notifications off
		// again.
		NotificationManager.enabled = true;
		GameDriver.start();
		assertFalse(NotificationManager.enabled);
	}

	@Test
	public void moreGamesOpensItsPanelAndClosesWithItsButtonOrBack() {
		GameDriver d = GameDriver.start();
		d.tap(354, 40);
		assertTrue(MoreGamesPanel.isShowing());
		WebView page = find(d.activity.getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("an_moregames_v2.php?src=slingyshots&insts="));
		find(d.activity.getWindow().getDecorView(), Button.class).performClick();
		assertFalse(MoreGamesPanel.isShowing());
		// After closing, no shown WebView is left; find skips hidden views, so a hidden one also
		// gives null.
		assertEquals(null, find(d.activity.getWindow().getDecorView(), WebView.class));
		d.frames(6);
		d.tap(354, 40);
		assertTrue(MoreGamesPanel.isShowing());
		d.back();
		assertFalse(MoreGamesPanel.isShowing());
	}

	@Test
	public void achievementsAndLeaderboardsOpenOnlineAndSayNoConnectionOffline() throws Exception {
		GameDriver d = GameDriver.start();
		// online lets the connectivity probe reach a local listener until try-with-resources
		// closes it; both dialogs open only then.
		try (java.io.Closeable listener = GameDriver.online()) {
			d.tap(172, 40);
			assertEquals("Achievements", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			d.tap(308, 40);
			assertEquals("Leaderboards", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		// Clearing the recorded dialogs lets the later null check see only dialogs opened while
		// offline.
		ShadowAlertDialog.reset();
		GameDriver.offline();
		nextToast();
		d.tap(172, 40);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		d.tap(308, 40);
		// Offline, Leaderboards opens no dialog at all.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void playOpensThePackSelectScreen() {
		GameDriver d = GameDriver.start();
		d.tap(240, 160);
		assertEquals(101, GameState.screen);
	}

	@Test
	public void shareMenuStartsEachChannelAndPutsItsSlotIntoCooldown() throws Exception {
		GameDriver d = GameDriver.start();
		// Registered handlers make mail and SMS resolvable; WhatsApp has none, so its icon only
		// shows a toast.
		installApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), "mail.app");
		installApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), "sms.app");
		d.tap(126, 40); // share
		d.frames(25);
		assertTrue(LevelEndScreen.getInstance().isShareMenuOpen());
		Projectile box = ScreenLayouts.exitDialog; // "Get Free FirePower": WhatsApp, mail, SMS, other
		float y = box.yAtReversed(135);
		// The four icons sit at x 102, 204, 306 and 408 in the box's layout, each shifted left by
		// 16 scaled units, on one row at y 135.
		d.tap(box.xAt(102) - box.scaleWidth(16), y);
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
		d.tap(box.xAt(204) - box.scaleWidth(16), y);
		Intent mail = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT); // its link opens the game's store page
		assertEquals("https://play.google.com/store/apps/details?id=com.ralrozo.an.slingyshots",
				body.getSpans(0, body.length(), URLSpan.class)[0].getURL());
		// After mail is used, its slot 4 reads 2, the state this test calls cooldown; SMS then
		// does the same to slot 0.
		assertEquals(2, SharePrompt.getShareLib().getSlotState((byte) 4));
		d.tap(box.xAt(306) - box.scaleWidth(16), y);
		assertEquals("smsto:", shadowOf(d.activity).getNextStartedActivity().getDataString());
		assertEquals(2, SharePrompt.getShareLib().getSlotState((byte) 0));
		d.tap(box.xAt(408) - box.scaleWidth(16), y);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(d.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void facebookConnectSignsInAndLogoutSignsOut() throws Exception {
		GameDriver d = GameDriver.start();
		SharedPreferences facebook = d.activity.getSharedPreferences("facebook_preference", 0);
		try (java.io.Closeable listener = GameDriver.online()) {
			d.tap(240, 40); // connect
			// A few frames let the sign-in finish and the menu swap its connect and logout
			// buttons.
			d.frames(3);
			assertTrue(FacebookManager.isLoggedIn());
			assertEquals("100000", facebook.getString("currentUserIdPrefKey", ""));
			assertTrue(menuButton("fbLogoutButton").isVisible());
			assertFalse(menuButton("fbConnectButton").isVisible());
			d.tap(240, 40); // logout
			d.frames(3);
			assertFalse(FacebookManager.isLoggedIn());
			// The default "?" tells a removed key apart from a stored empty string: "" here means
			// the id was overwritten with an empty string, not removed.
			assertEquals("", facebook.getString("currentUserIdPrefKey", "?"));
			assertTrue(menuButton("fbConnectButton").isVisible());
		}
	}

	@Test
	public void backAsksBeforeExitingAndOkSavesAndFinishes() {
		GameDriver d = GameDriver.start();
		Projectile box = ScreenLayouts.exitDialog;
		d.back(); // "Do you want to exit?"
		d.frames(25);
		// Play under the exit dialog does not react.
		d.tap(240, 160); // the menu waits under the dialog
		assertEquals(100, GameState.screen);
		// Cancel at (310, 174) and close at (425, 25) in the exit box's layout both dismiss it and
		// bring the HUD back.
		d.tap(box.xAt(310), box.yAtReversed(174)); // Cancel
		d.frames(25);
		assertTrue(GameState.hudVisible);
		d.back();
		d.frames(25);
		assertFalse(GameState.hudVisible);
		d.tap(box.xAt(425), box.yAtReversed(25)); // close
		d.frames(25);
		assertTrue(GameState.hudVisible);
		d.back();
		d.frames(25);
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns it into a SecurityException
		// and allows every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			d.tap(box.xAt(120), box.yAtReversed(174)); // OK
			// OK must save the preferences before the game exits.
			assertTrue(prefs(d).contains("Scrap Time"));
			d.frames(25);
			// fail throws AssertionError, which the catch below does not take, so the test fails
			// if no exit came within 25 frames.
			fail("the game did not exit");
		} catch (SecurityException exit) {
			assertTrue(d.activity.isFinishing());
		} finally {
			// The earlier security manager is restored even when the assertions fail.
			System.setSecurityManager(before);
		}
	}

	/**
	 * Reads a private Button2 field of the MainMenu singleton to check its visibility.
	 */
	private static Button2 menuButton(String name) throws Exception {
		java.lang.reflect.Field field = MainMenu.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Button2) field.get(MainMenu.getInstance());
	}

	/** A device app that handles this intent. */
	private static void installApp(Intent intent, String packageName) {
		// Only package and class names are filled in; that is enough for the package manager
		// shadow to resolve the intent to this app.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
	}

	/**
	 * The credits position is the scroll sprite's startY, read from MainMenu by reflection.
	 */
	private static float creditsY() throws Exception {
		java.lang.reflect.Field field = MainMenu.class.getDeclaredField("scrollSprite");
		field.setAccessible(true);
		return ((game.entity.Node) field.get(MainMenu.getInstance())).startY;
	}

	/** The game shows at most one toast per 500 ms of wall-clock time (ToastThrottle). */
	private static void nextToast() throws InterruptedException {
		// 510 ms clears the 500 ms limit with a 10 ms margin.
		Thread.sleep(510);
	}

	private static android.content.SharedPreferences prefs(GameDriver d) {
		return d.activity.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Depth-first search for the first view of the type that is shown, meaning it and every
	 * ancestor are visible; null if there is none.
	 */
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
