package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.io.Closeable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ralrozo.an.Webviews.MailActivity;

import app.ads.AdManager;
import app.facebook.FacebookManager;
import app.fireworks.GameState;
import app.game.effects.ResultsScreen;
import app.listener.Button2;
import app.scene.GameScene;
import app.scene.LevelScreen;
import app.scene.LevelSelectScene;

/**
 * Preferences written before GameDriver.start() are the ones the game loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	private static GamePreferences prefs() {
		return new GamePreferences(RuntimeEnvironment.getApplication());
	}

	private static Object results(String field) {
		return GameDriver.field(GameState.resultsScreen, field);
	}

	private static Object screen(String field) {
		return GameDriver.field(LevelScreen.getInstance(), field);
	}

	/**
	 * Wins p1l1 and runs one frame so the results screen and its rating dialog are up.
	 */
	private static GameDriver winFirstLevel() {
		GameDriver d = GameDriver.start();
		d.startLevel(0, 0);
		d.winLevel();
		d.frame();
		return d;
	}

	private static GameDriver loseFirstLevel() {
		GameDriver d = GameDriver.start();
		d.startLevel(0, 0);
		d.loseLevel();
		// Thirty frames let the failed results finish coming in before a button is tapped.
		d.frames(30);
		return d;
	}

	@Test
	public void aWonLevelShowsLevelCompletedWithMedalsAndScoresAndNextPlaysTheFollowingLevel() {
		GameDriver d = winFirstLevel();
		d.rate(5);
		assertEquals("Level Completed", results("headerTitle"));
		assertArrayEquals(new boolean[] {true, true, true}, GameState.slotFlags);
		// There are five local score slots, and only the first holds this run's score.
		assertArrayEquals(new int[] {GameState.levelScore, 0, 0, 0, 0}, (int[]) results("localScores"));
		d.frames(30);
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		assertTrue(d.runUntil(() -> GameState.screen == 103 && GameState.levelIndex == 1, 300));
	}

	@Test
	public void aLostLevelShowsLevelFailedRetryPlaysItAgainAndTheGridButtonLeaves() {
		GameDriver d = loseFirstLevel();
		assertEquals("Level Failed", results("headerTitle"));
		d.tapButton(LevelScreen.getInstance(), "retryButton");
		assertTrue(d.runUntil(() -> d.readyToShoot() && GameState.levelIndex == 0, 400));
		d.loseLevel();
		d.frames(30);
		d.tapButton(LevelScreen.getInstance(), "menuButton");
		assertEquals(102, GameState.screen);
	}

	@Test
	public void winningSavesTheProgressThatOpensTheNextLevelAfterARestart() {
		GameDriver d = winFirstLevel();
		int score = GameState.levelScore;
		assertEquals(1, prefs().getInt("CompletedLevels", 0, false));
		String[] scores = prefs().getString("Level HighScore", "", false).split("~");
		// The store holds one "~"-separated entry per level, 300 in all, and index 0 is p1l1.
		assertEquals(300, scores.length);
		assertEquals(String.valueOf(score), scores[0]);
		// The activity is torn down and a new game started, so level 1 must open from saved
		// progress, not from memory.
		d.controller.pause().stop().destroy();
		GameDriver again = GameDriver.start();
		again.startLevel(0, 1);
		assertEquals(1, GameState.levelIndex);
		assertEquals(score, LevelSelectScene.getInstance().getHighScores()[0]);
	}

	@Test
	public void winningTheFifteenthLevelOpensTheNextPack() {
		// Fourteen completed makes slot 14, the fifteenth level, playable. Winning it must give
		// 15, and the next level is pack 1, slot 0.
		prefs().putInt("CompletedLevels", 14, false);
		GameDriver d = GameDriver.start();
		d.startLevel(0, 14);
		d.winLevel();
		d.rate(5);
		assertEquals(15, prefs().getInt("CompletedLevels", 0, false));
		d.frames(30);
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		assertTrue(d.runUntil(() -> GameState.screen == 103 && GameState.pack == 1 && GameState.levelIndex == 0, 300));
	}

	@Test
	public void skippingAFailedLevelFor100CoinsMarksItAndOpensTheNextLevel() {
		GameDriver d = loseFirstLevel();
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		// The skip costs 100 coins. The key " SkippedLevels" keeps its leading space and holds "0"
		// for level index 0.
		assertEquals(100, GameState.coinBalance);
		assertEquals("0", prefs().getString(" SkippedLevels", "", false));
		assertEquals(1, prefs().getInt("CompletedLevels", 0, false));
		assertTrue(d.runUntil(() -> GameState.screen == 103 && GameState.levelIndex == 1, 300));
	}

	@Test
	public void theLevelAfterOneEndedOnItsThirdShellLoadsItsFirstShell() {
		prefs().putInt("CompletedLevels", 2, false);
		GameDriver d = GameDriver.start();
		d.startLevel(0, 2); // p1l3: peoney, palm, willow, shot away in that order
		d.loseLevel();
		d.frames(30);
		// stderr is captured to see whether a shell item is looked up as null. The finally
		// restores it even when an assertion fails.
		java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
		java.io.PrintStream stderr = System.err;
		System.setErr(new java.io.PrintStream(err, true));
		try {
			d.tapButton(LevelScreen.getInstance(), "nextButton"); // skip to p1l4: palm, willow
			assertTrue(d.runUntil(() -> d.readyToShoot() && GameState.levelIndex == 3, 400));
		} finally {
			System.setErr(stderr);
		}
		assertEquals("palm", GameScene.getInstance().shells[0].getText());
		// Type 6 is loaded for palm, the new level's first shell, not for the third shell left
		// from p1l3.
		assertEquals(6, GameScene.getInstance().shellItem.type);
		// The captured text is the failure message, so a failing run shows what was logged.
		assertFalse(err.toString(), err.toString().contains("shots/null.item"));
	}

	@Test
	public void skippingWithoutTheCoinsOpensTheCoinShop() {
		// Fifty is under the 100 a skip costs, so the coin tab opens and both the balance and the
		// skip list stay unchanged.
		prefs().putInt("coin count", 50, false);
		GameDriver d = loseFirstLevel();
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		assertTrue(GameState.shopOpen);
		assertEquals(1, GameState.shopTab);
		assertEquals(50, GameState.coinBalance);
		assertEquals("", prefs().getString(" SkippedLevels", "", false));
	}

	@Test
	public void fiveStarsOpenTheStorePage() {
		GameDriver d = winFirstLevel();
		// A first win opens the rating dialog.
		assertTrue((Boolean) screen("ratingOpen"));
		d.rate(5);
		Intent store = shadowOf(d.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.ralrozo.an.slingyshots", store.getDataString());
		// once rated, the next level still has its sounds
		d.frames(30);
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		assertTrue(d.runUntil(d::readyToShoot, 400));
		// Cleared so the check below sees only the sling's sound.
		shadowOf(app.sound.SoundManager.soundPool).clearPlayed();
		d.pull(d.sling()[0] + 60, d.sling()[1] + 60);
		assertTrue(shadowOf(app.sound.SoundManager.soundPool).wasResourcePlayed(R.raw.slingshot_sud));
	}

	@Test
	public void fiveStarsWithTheRemoteFlagShowRateNowWhichOpensTheStorePage() {
		GameDriver d = GameDriver.start();
		// With vibrate set, five stars show a Rate Now button instead of opening the store at
		// once.
		GameState.vibrate = true;
		d.startLevel(0, 0);
		d.winLevel();
		d.rate(5);
		// Nothing starts until Rate Now is tapped.
		assertNull(shadowOf(d.activity).getNextStartedActivity());
		assertTrue(((Button2) screen("rateButton")).isVisible());
		d.frames(5);
		d.tapButton(LevelScreen.getInstance(), "rateButton");
		assertEquals("market://details?id=com.ralrozo.an.slingyshots", shadowOf(d.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutAStoreAppFiveStarsCloseTheDialogAndNextPlays() {
		GameDriver d = winFirstLevel();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes the store link
		d.rate(5);
		d.frames(30);
		// No activity takes the store link, so the dialog must close rather than stay open.
		assertFalse((Boolean) screen("ratingOpen"));
		d.tapButton(LevelScreen.getInstance(), "nextButton");
		assertTrue(d.runUntil(() -> GameState.screen == 103 && GameState.levelIndex == 1, 300));
	}

	@Test
	public void withoutAStoreAppRateNowClosesTheDialog() {
		GameDriver d = GameDriver.start();
		GameState.vibrate = true;
		d.startLevel(0, 0);
		d.winLevel();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		d.rate(5);
		d.frames(5);
		d.tapButton(LevelScreen.getInstance(), "rateButton");
		d.frames(30);
		assertFalse((Boolean) screen("ratingOpen"));
		assertEquals(105, GameState.screen);
	}

	@Test
	public void fourStarsThankThePlayerAndTheGameDoesNotAskAgain() {
		GameDriver d = winFirstLevel();
		d.rate(4);
		GameDriver.idle();
		assertEquals("Thanks for the Feedback!", ShadowToast.getTextOfLatestToast());
		// The flag is saved, so a restarted game's first win does not ask again.
		assertTrue(prefs().getBoolean("rated game", false, false));
		d.controller.pause().stop().destroy();
		winFirstLevel().frames(30);
		assertFalse((Boolean) screen("ratingOpen"));
	}

	@Test
	public void fewerStarsOpenTheFeedbackMailWhoseSendNeedsAMessage() {
		GameDriver d = winFirstLevel();
		d.rate(2);
		Intent mail = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		// The star count travels as a string extra.
		assertEquals("2", mail.getStringExtra("stars"));
		MailActivity activity = Robolectric.buildActivity(MailActivity.class, mail).setup().get();
		activity.findViewById(R.id.buttonSend).performClick();
		assertEquals("Please provide your feedback", ShadowToast.getTextOfLatestToast());
		// An empty message starts nothing and shows only the toast.
		assertNull(shadowOf(activity).getNextStartedActivity());
		((EditText) activity.findViewById(R.id.editTextMessage)).setText("More levels please");
		activity.findViewById(R.id.buttonSend).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("SlingyShots: Rated 2 Stars", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void theFriendsPanelIsOfflineThenAsksForLoginThenInvitesWhenNoFriendPlays() throws Exception {
		GameDriver d = loseFirstLevel();
		Button2 invite = (Button2) screen("inviteButton");
		// Closing the resource ends the network state set for the block.
		try (Closeable noNetwork = GameDriver.offline()) {
			d.frames(5);
			assertFalse(invite.isVisible());
		}
		try (Closeable network = GameDriver.online()) {
			assertTrue(d.runUntil(invite::isVisible, 50));
			assertFalse(FacebookManager.isLoggedIn());
			assertFalse(ResultsScreen.friendsInvited);
			d.tapButton(LevelScreen.getInstance(), "inviteButton");
			assertTrue(d.runUntil(() -> ResultsScreen.friendsInvited, 300));
			assertTrue(FacebookManager.isLoggedIn());
		} finally {
			// Logged out in finally so a failure does not leave a session for later tests.
			FacebookManager.logOut(d.activity);
		}
	}

	@Test
	public void theBonusButtonPlaysTheRewardedVideoOnceOnlineThenShowsItsCooldown() throws Exception {
		// 150 plus the 25 the rewarded video gives makes 175.
		prefs().putInt("powder count", 150, false);
		GameDriver d = winFirstLevel();
		d.rate(5);
		d.frames(30);
		try (Closeable network = GameDriver.online()) {
			d.frames(10);
			d.tapButton(LevelScreen.getInstance(), "bonusButton");
			GameDriver.idle();
			d.frames(20);
		}
		assertEquals(175, GameState.powderCount);
		assertFalse(AdManager.getInstance().isRewardAvailable());
		// The cooldown shows minutes and seconds, and just after the reward the minutes read 02 or
		// 03.
		assertTrue(AdManager.getInstance().getTimeText().matches("0[23] : \\d\\d"));
		assertEquals(105, GameState.screen);
		// The bonus must not write a score for the next level, which stays "0".
		assertEquals("0", prefs().getString("Level HighScore", "", false).split("~")[1]);
	}
}
