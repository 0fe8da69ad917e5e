/*
 * Runs the real activity under Robolectric through GameDriver, drawing frames and tapping buttons,
 * and checks the gunpowder and coin counts, the shop, rewards and ad timing. Texts shadows
 * FontRenderer to record every string drawn, and GameDriver.Sprites records sprite draws with
 * their positions, so a test reads the HUD from what one frame drew. Start values are written to
 * the GamePreferences SharedPreferences file before a start or while the activity is stopped. The
 * same file is read back to check what was saved. Stopping, restarting, destroying and starting
 * again check that the counts survive each path.
 */
package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.ralrozo.an.Webviews.PrivacyConsentDialog;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;

import app.ads.AdManager;
import app.engine.text.FontRenderer;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.listener.Button2;
import app.scene.MainMenu;

/** Gunpowder, coins, the shop, rewards and ads (jobs J18, J19, J23, J24, J25, J13's reward, J35). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EconomyTest.Texts.class, GameDriver.Sprites.class}, instrumentedPackages = {"app.engine.text", "app.engine.sprites"})
public class EconomyTest {

	@Test
	public void hudShowsTheCountsAndItsBarsOpenTheShopTabs() throws Exception {
		GameDriver d = GameDriver.start();
		List<String> hud = drawn(d);
		assertEquals(List.of("200", "200", "FULL"), hud.subList(0, 3)); // gunpowder, coins, refill timer
		openShop(d, "tabLeftButton");
		assertTrue(GameState.shopOpen);
		// tabLeftButton opens tab 0, the gunpowder tab with "FirePower"; tabRightButton switches
		// to tab 1, the coin tab.
		assertEquals(0, GameState.shopTab);
		assertTrue(drawn(d).contains("FirePower"));
		d.tapButton(screen(), "tabRightButton");
		assertEquals(1, GameState.shopTab);
		assertTrue(drawn(d).contains("Coins"));
	}

	@Test
	public void eachHudBarIsDrawnWithItsFillButtonAndIcon() {
		GameDriver d = GameDriver.start();
		// Cleared so that only the sprites of the next frame are compared.
		GameDriver.Sprites.drawn.clear();
		d.frame();
		float powder = drawn(R.drawable.powder_bg_hd).get(0).y, coins = drawn(R.drawable.coin_bg).get(0).y;
		assertEquals(powder, drawn(R.drawable.progressbar).get(0).y, 0.01f); // the refill's progress, on the gunpowder bar
		assertEquals(drawn(R.drawable.btn_add).get(0).y - powder, drawn(R.drawable.btn_add).get(1).y - coins, 0.01f);
		assertEquals(drawn(R.drawable.raw_firework).get(0).y - powder, drawn(R.drawable.giftbox).get(0).y - coins, 0.01f);
	}

	@Test
	public void belowTwoHundredTheTimerCountsDownAndAddsTenUpToTwoHundred() throws Exception {
		GameDriver d = GameDriver.start();
		d.controller.pause().stop();
		// The values are edited while the activity is stopped, and restart() then runs onRestart,
		// which with the game loaded calls into PreferenceManager before the HUD is drawn.
		prefs(d).edit().putInt("powder count", 195).putLong("Previous Time", System.currentTimeMillis() - 596_000).commit();
		d.controller.restart().resume(); // back in the game: 3 s of the current 599 s period are left
		List<String> hud = drawn(d);
		assertEquals("195", hud.get(0));
		// The pattern allows 00 : 00 to 00 : 03, because real time passes between the edit and the
		// frame.
		assertTrue(hud.toString(), hud.get(2).matches("00 : 0[0-3]"));
		assertTrue(d.runUntil(() -> GameState.powderCount != 195, 50));
		assertEquals(200, GameState.powderCount); // 195 + 10, no more than 200
		assertEquals("FULL", drawn(d).get(2));
	}

	@Test
	public void timeAwayIsCaughtUpOnANewStartAndOnReturn() throws Exception {
		GameDriver d = GameDriver.start();
		d.controller.pause().stop().destroy();
		long now = System.currentTimeMillis();
		// 25 minutes is 1500 s. The saved 100 s close the current period, leaving 1400 s. Two full
		// 599 s periods fit (1198 s), with 202 s over, so the count rises from 150 by 3 × 10.
		prefs(d).edit().putInt("powder count", 150).putInt("Remaining Time", 100).putLong("Scrap Time", now - 25 * 60_000)
				.putLong("Previous Time", now - 1000_000).commit();
		d = GameDriver.start();
		assertEquals(180, GameState.powderCount); // 25 min away: 100 s, then 2 more periods of 599 s: 3 x 10
		d.controller.pause().stop();
		// Another 25 minutes away, on the restart path this time. From 180, two periods already
		// reach the cap.
		prefs(d).edit().putLong("Scrap Time", System.currentTimeMillis() - 25 * 60_000).commit();
		d.controller.restart().resume();
		assertEquals(200, GameState.powderCount); // +10 per period, up to 200
	}

	@Test
	public void gunpowderPacksCostCoinsFlyInAndTheCountsSurvive() throws Exception {
		// 1200 coins, so one 1000-coin pack can be bought and a second cannot.
		GameDriver d = startWith("coin count", 1200);
		openShop(d, "tabLeftButton");
		d.tapButton(screen(), "coinPack1000Button"); // 100 gunpowder for 1000 coins
		assertEquals(200, GameState.coinBalance);
		assertTrue(d.runUntil(() -> GameState.powderCount > 200, 20));
		// Checked while the icons are still in flight, so the count is between the old and new
		// totals.
		assertTrue(GameState.powderCount < 300); // the five flying icons bring 20 each
		assertTrue(d.runUntil(() -> !screen().isBusy(), 30));
		assertEquals(300, GameState.powderCount);
		// With 200 coins left, the tap shows a toast, moves to the coin tab and leaves the balance
		// as it was.
		d.tapButton(screen(), "coinPack1000Button");
		assertEquals("Not Enough Coins!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, GameState.shopTab); // the coin tab
		assertEquals(200, GameState.coinBalance);
		// A pause and resume without a stop keeps both counts. The destroy and start below show
		// that they were saved.
		d.controller.pause().resume(); // something over the game for a moment (the share chooser)
		assertEquals(300, GameState.powderCount);
		assertEquals(200, GameState.coinBalance);
		d.controller.pause().stop().destroy();
		GameDriver.start();
		assertEquals(300, GameState.powderCount);
		assertEquals(200, GameState.coinBalance);
	}

	@Test
	public void coinPacksGoToBillingWhichAnswersUnpaid() throws Exception {
		GameDriver d = GameDriver.start();
		// The returned handle is not closed, so the network stays off for the rest of this test.
		GameDriver.offline();
		openShop(d, "tabRightButton");
		assertTrue(drawn(d).containsAll(List.of("$0.99", "$3.99", "$14.99", "*Any Purchase will Remove Ads*")));
		for (String pack : new String[] {"coinPack1000Button", "coinPack5000Button", "coinPack25000Button"}) {
			d.tapButton(screen(), pack);
			d.frames(20);
			// After 20 frames for billing to answer, neither count has changed for any of the
			// three packs.
			assertEquals(200, GameState.coinBalance);
			assertEquals(200, GameState.powderCount);
		}
		// Taps reach only LevelEndScreen while the shop is open, so the menu screen (100) is still
		// current.
		assertEquals(100, GameState.screen); // the menu under the shop took none of the taps
	}

	@Test
	public void rewardedVideoAddsTwentyFiveAndStartsASavedCooldown() throws Exception {
		GameDriver d = startWith("powder count", 150);
		openShop(d, "tabLeftButton");
		assertTrue(drawn(d).contains("+25"));
		// With the network off, the tap shows a toast and the count stays at 150.
		try (Closeable noNetwork = GameDriver.offline()) {
			d.tapButton(screen(), "watchVideoButton");
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection"));
		try (Closeable network = GameDriver.online()) {
			// the ad network had nothing to give: none loaded
			ReflectionHelpers.setStaticField(IGT_Ad_RewardVideoAdManager.class, "bRewardVideoAdLoaded", false);
			ReflectionHelpers.setStaticField(IGT_Ad_RewardVideoAdManager.class, "mRewardedAd", null);
			Thread.sleep(600); // toasts closer than 500 ms are dropped
			d.tapButton(screen(), "watchVideoButton");
			assertEquals("No Videos Available", ShadowToast.getTextOfLatestToast());
			// Lets the posted load request finish, after which a video is reported available.
			GameDriver.idle();
			assertTrue(IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()); // asked for another
			assertEquals(150, GameState.powderCount);
			d.tapButton(screen(), "watchVideoButton");
			GameDriver.idle();
			d.frame();
		}
		// 150 + 25 from the one watched video.
		assertEquals(175, GameState.powderCount);
		List<String> shop = drawn(d);
		assertFalse(shop.contains("+25"));
		// A 3-minute cooldown, read as 03 : 00 or 02 : 59 depending on how much time has passed
		// since the reward.
		assertTrue(shop.toString(), shop.contains("02 : 59") || shop.contains("03 : 00"));
		d.controller.pause().stop();
		// The stop saves the cooldown: the reward flag is false, and at least 178 s of the 180 s
		// remain.
		assertFalse(prefs(d).getBoolean("REWARD_AVAILABLE", true));
		assertTrue(prefs(d).getInt("REWARD_TIME", 0) >= 178);
	}

	@Test
	public void aShareAddsFifteenAfterItsCooldownWithThePopup() throws Exception {
		GameDriver d = GameDriver.start();
		// Registers an app that answers the smsto: intent, so the share panel has an SMS slot to
		// tap.
		ResolveInfo smsApp = new ResolveInfo();
		smsApp.activityInfo = new ActivityInfo();
		smsApp.activityInfo.packageName = "org.example.sms";
		smsApp.activityInfo.name = "org.example.sms.Compose";
		shadowOf(d.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), smsApp);
		d.tapButton(MainMenu.getInstance(), "shareButton");
		d.frames(25);
		d.tapButton(screen(), "smsButton");
		d.frames(5);
		assertTrue(drawn(d).contains(". . .")); // the SMS slot waits out its cooldown
		assertEquals(200, GameState.powderCount);
		SharedPreferences slots = d.activity.getSharedPreferences("IGT_NAME_SHARE", Context.MODE_PRIVATE);
		// Moves the slot's saved time back 61 s, so its cooldown reads as passed and the next
		// frames pay 200 + 15.
		slots.edit().putLong("SharePrefKey0LTime", slots.getLong("SharePrefKey0LTime", 0) - 61_000).commit(); // a minute on
		d.frames(2);
		assertEquals(215, GameState.powderCount);
		Thread.sleep(2500); // the popup comes 1.5 s later
		assertTrue(drawn(d).contains("+15"));
	}

	@Test
	public void interstitialsShowOnlyPastTheInstallDelayAndTheInterval() throws Exception {
		GameDriver d = GameDriver.start(); // a first install: no interstitial for 5 minutes
		// The interval has passed, yet the first-install delay still blocks the ad.
		passInterval();
		leavePackSelect(d);
		assertEquals(0, interstitialsShown());
		d.controller.pause().stop().destroy();
		d = GameDriver.start();
		assertEquals(0, interstitialsShown()); // at start, but the interval has not passed
		leavePackSelect(d);
		assertEquals(0, interstitialsShown());
		passInterval();
		leavePackSelect(d);
		assertEquals(1, interstitialsShown());
		long next = IGT_Ad_IntsData.getIntsDataObj().timeToShowNextAdInSecs - System.currentTimeMillis() / 1000;
		assertTrue(next > 110 && next <= 180); // the interval again: 3 minutes after the failed ad-info lookup (2 before)
		passInterval();
		// The first tap opens pack select (101); the second opens the first pack's grid (102).
		d.tap(240, 160);
		d.tap(240, 160); // the first pack's level grid
		assertEquals(102, GameState.screen);
		d.back();
		GameDriver.idle();
		assertEquals(101, GameState.screen);
		// Going back from the grid to pack select shows the second one.
		assertEquals(2, interstitialsShown());
		d.back();
		passInterval();
		d.tapButton(MainMenu.getInstance(), "shareButton");
		d.frames(25);
		// Closing the share panel, with the interval passed, shows the third.
		d.tapButton(screen(), "shareCloseButton");
		GameDriver.idle();
		assertEquals(3, interstitialsShown());
	}

	@Test
	public void offlineTheAdConfigFailsConsentIsAcceptedAndTheDefaultsStay() throws Exception {
		// Starts without consent so that the test sees it being given.
		ReflectionHelpers.setStaticField(PrivacyConsentDialog.class, "consentGiven", false);
		GameDriver d = GameDriver.start();
		// Waits until the consent flag has been written as true to the preferences.
		assertTrue(waitFor(d, () -> prefs(d).getBoolean("European_Union_Consent_Form_for_Personalised_Ads", false)));
		// The reward cooldown keeps its 3-minute default because the config request failed.
		assertEquals(3, (int) ReflectionHelpers.getStaticField(AdManager.class, "rewardMinutes"));
		// Volley logs a failed lookup of the ad-config host.
		assertTrue(ShadowLog.getLogsForTag("Volley").stream().anyMatch(l -> l.msg.contains("UnknownHostException: ads.example")));
	}

	private static LevelEndScreen screen() {
		return LevelEndScreen.getInstance();
	}

	// The same file that GamePreferences reads and writes.
	private static SharedPreferences prefs(GameDriver d) {
		return d.activity.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
	}

	private static GameDriver startWith(String key, int value) {
		// commit writes the value at once, so the activity reads it when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("GamePreferences", Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
		return GameDriver.start();
	}

	/** Taps a HUD bar (once consent is there: the failed ad-config request gives it) and waits for the shop to slide in. */
	private static void openShop(GameDriver d, String bar) throws InterruptedException {
		assertTrue(waitFor(d, PrivacyConsentDialog::hasConsent));
		d.tapButton(screen(), bar);
		d.frame();
		// Up to 60 frames for the slide-in to end.
		assertTrue(d.runUntil(() -> !(Boolean) GameDriver.field(screen(), "slideIn"), 60));
	}

	/** Draws frames until the condition holds, for up to 20 s of real time (the host's network answers in it). */
	private static boolean waitFor(GameDriver d, java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each frame, with 50 ms sleeps between frames. The loop
		// gives up after 20 s.
		for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			d.frame();
		}
		return true;
	}

	/** The interstitial's next allowed time is now, as if its interval had passed. */
	private static void passInterval() {
		// The stored value is in seconds, so the current time is divided by 1000.
		IGT_Ad_IntsData.getIntsDataObj().timeToShowNextAdInSecs = System.currentTimeMillis() / 1000;
	}

	private static void leavePackSelect(GameDriver d) {
		// A tap at the centre of the menu opens pack select. Back returns to the menu, and idle
		// lets posted work, such as an interstitial, run.
		d.tap(240, 160);
		assertEquals(101, GameState.screen);
		d.back();
		GameDriver.idle();
		assertEquals(100, GameState.screen);
	}

	private static long interstitialsShown() {
		// Counts the InterstitialAd log lines that begin with "shown".
		return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("shown")).count();
	}

	private static List<GameDriver.Sprites.Drawn> drawn(int sprite) {
		return GameDriver.Sprites.of(sprite);
	}

	/** The texts one frame draws. */
	private static List<String> drawn(GameDriver d) {
		// Cleared first so that only this frame's texts are returned. The copy keeps later frames
		// from changing the result.
		Texts.drawn.clear();
		d.frame();
		return new ArrayList<>(Texts.drawn);
	}

	/** Records the texts the game draws, and draws them. */
	@Implements(FontRenderer.class)
	public static class Texts {
		/**
		 * Static, so one list collects texts from every FontRenderer instance.
		 */
		static final List<String> drawn = new ArrayList<>();
		@RealObject
		FontRenderer real;

		@Implementation
		protected void drawText(String text, float x, float y, int align) {
			drawn.add(text);
			// The @Direct reflector call runs the real method, so the text is still drawn after it
			// is recorded.
			reflector(Draw.class, real).drawText(text, x, y, align);
		}

		@Implementation
		protected void drawStyledText(String text, Button2 button, float x, float y, int align) {
			drawn.add(text);
			reflector(Draw.class, real).drawStyledText(text, button, x, y, align);
		}

		@ForType(FontRenderer.class)
		interface Draw {
			@Direct
			void drawText(String text, float x, float y, int align);

			@Direct
			void drawStyledText(String text, Button2 button, float x, float y, int align);
		}
	}
}
