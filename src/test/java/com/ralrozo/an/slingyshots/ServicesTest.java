/*
 * Robolectric tests that drive the whole game through GameDriver and check the work done beside
 * its screens. They cover alarms and notifications set on leaving, sign-in data written to SQLite
 * and shared preferences, score posting and the leaders panel, analytics log lines, ad-config
 * parsing, music service state and achievement counts. Each test starts a fresh GameDriver and
 * asserts on Android shadows, log tags and static GameState fields. Because much of this work runs
 * on threads or wall-clock timers, tests poll with runUntil, frames or real sleep loops, and
 * signOut resets the shared static state after each one.
 */
package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicService;
import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.Notifications.NotificationManager;

import com.ralrozo.an.Webviews.PrivacyConsentDialog;

import app.facebook.FacebookManager;
import app.fireworks.LevelEndScreen;
import app.fireworks.GameState;
import app.scene.GameScene;
import app.scene.LevelScreen;
import app.social.FriendsLoader;

/** The parts that run beside the screens: music, notifications, connectivity, analytics, Facebook data, achievements. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * One hour in milliseconds, the unit hoursAhead divides by and the refill check measures in.
	 */
	private static final long HOUR = 3600_000L;

	/**
	 * The score server's address; tests serve a JSON body on it with GameDriver.serve, and signOut
	 * serves null on it again afterwards.
	 */
	private static final String SCORE_SERVER = "https://arcade-host.example/fb/android/slingshot/services/Api/game_interface.php";
	private static final String AD_CONFIG = "https://ads.example/mobileads/php/intadinfo.php";

	/**
	 * Runs after every test so a served response or a signed-in session from one test is not seen
	 * by the next.
	 */
	@After
	public void signOut() {
		com.facebook.login.LoginManager.getInstance().logOut(); // the stand-in's token outlives the test
		GameDriver.serve(SCORE_SERVER, null);
		GameDriver.serve(AD_CONFIG, null);
	}

	/** The alarms set with AlarmManager: request code (the PendingIntent's) to hours from now, in order. */
	private static List<ScheduledAlarm> alarms(GameDriver game) {
		// Reads the shadow AlarmManager's scheduled alarms for the activity, in the order the
		// shadow keeps them.
		return shadowOf(game.activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	/**
	 * Converts each alarm's trigger time to whole hours from the current clock, so the assertions
	 * compare day counts rather than exact instants.
	 */
	private static List<Long> hoursAhead(List<ScheduledAlarm> alarms) {
		List<Long> hours = new ArrayList<>();
		for (ScheduledAlarm alarm : alarms) {
			// Rounding absorbs the milliseconds between scheduling and this call: a trigger 72 h
			// less 40 ms ahead gives 71.99999 and becomes 72.
			hours.add(Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / (double) HOUR));
		}
		return hours;
	}

	/**
	 * Pause then stop is the lifecycle path after which the tests expect the alarms to be
	 * scheduled.
	 */
	private static void leave(GameDriver game) {
		game.controller.pause().stop();
	}

	/**
	 * Restart and resume, then one frame so the game's per-frame work has run before the caller
	 * asserts.
	 */
	private static void comeBack(GameDriver game) {
		game.controller.restart().resume();
		game.frame();
	}

	@Test
	public void leavingSchedulesTheDayAlarmsWhichPostTheNotificationAndComingBackCancelsThem() throws Exception {
		GameDriver game = GameDriver.start();
		leave(game);
		List<ScheduledAlarm> alarms = alarms(game);
		// Five alarms at 3, 7, 14, 28 and 35 days, so get(0) below is the 3-day one.
		assertEquals(Arrays.asList(72L, 168L, 336L, 672L, 840L), hoursAhead(alarms));

		// Sends the alarm's PendingIntent directly; idle then runs whatever it delivers on the
		// main looper.
		alarms.get(0).operation.send(); // the 3-day alarm goes off
		GameDriver.idle();
		android.app.NotificationManager notifications = game.activity.getSystemService(android.app.NotificationManager.class);
		Notification posted = shadowOf(notifications).getNotification(1);
		// The title chosen is not fixed by the test; it only has to be one of titles, and the text
		// must be the message at the same index.
		int message = Arrays.asList(NotificationManager.titles).indexOf(posted.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(message >= 0);
		assertEquals(NotificationManager.messages[message], posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("slingyshots_Channel_01", posted.getChannelId());
		assertEquals("SlingyShots", notifications.getNotificationChannel("slingyshots_Channel_01").getName());
		assertEquals(R.drawable.notify_logo4_64x64, posted.getSmallIcon().getResId());
		assertNotNull(posted.getLargeIcon());
		assertEquals("android.resource://com.ralrozo.an.slingyshots/2131492872", posted.sound.toString());
		// Ties the numeric id inside the sound URI above to the raw resource's name, so the pair
		// fails together if resource ids shift.
		assertEquals("com.ralrozo.an.slingyshots:raw/life_notification", game.activity.getResources().getResourceName(2131492872));
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());

		comeBack(game);
		// Coming back must cancel every alarm and remove the posted notification.
		assertTrue(alarms(game).isEmpty());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void aRefillAlarmOnlyWhileGunpowderIsShortAndNoAlarmsWithNotificationsOff() {
		// 150 stored gunpowder leaves the count short of full, which is the case where a refill
		// alarm is set.
		RuntimeEnvironment.getApplication().getSharedPreferences("GamePreferences", Context.MODE_PRIVATE).edit()
				.putInt("powder count", 150).commit();
		GameDriver game = GameDriver.start();
		leave(game);
		ScheduledAlarm refill = alarms(game).get(0);
		assertEquals("Fireworks refilled", shadowOf(refill.operation).getSavedIntent().getStringExtra("title"));
		// 50 × 599 s = 29950 s, about 8.32 h ahead, checked to within 0.01 h.
		assertEquals(50 * 599 / 3600.0, (refill.triggerAtTime - System.currentTimeMillis()) / (double) HOUR, 0.01);
		// The refill alarm joins the five day alarms, making six.
		assertEquals(6, alarms(game).size());

		comeBack(game);
		game.tap(440, 40); // "i": the info panel slides open in 2 s
		game.frames(25);
		game.tap(440, 128); // its notifications switch
		leave(game);
		// With the notifications switch off, leaving schedules no alarm at all.
		assertTrue(alarms(game).isEmpty());
	}

	@Test
	public void theProbeGoesToTheSetAddress() throws Exception {
		GameDriver game = GameDriver.start();
		// Port 0 lets the OS pick a free port, with a backlog of one, bound to loopback only; the
		// system property tells the game where to send its probe.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept then throws SocketTimeoutException after 5 s if nothing connects, failing the
			// test instead of hanging it.
			listener.setSoTimeout(5000);
			System.setProperty("slingyshots.probe.port", String.valueOf(listener.getLocalPort()));
			game.tap(172, 40); // achievements
			// Accepting proves the probe's connection arrived; it is closed at once because only
			// the arrival is checked.
			listener.accept().close();
			assertTrue(game.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20));
			ShadowDialog.getLatestDialog().dismiss();
		} finally {
			// Cleared in finally so any later test sees no probe port, even when an assertion
			// failed.
			System.clearProperty("slingyshots.probe.port");
		}
	}

	@Test
	public void signingInLoadsTheProfileAndFriendsIntoTheTablesAndSigningOutClearsThem() {
		GameDriver game = GameDriver.start();
		game.tap(240, 40); // "Connect"
		// the friends are stored, with their pictures, on a thread (the avatar thread's in-memory copy races with it)
		assertTrue(game.runUntil(() -> !friendRows(game.activity).isEmpty() && FriendsLoader.isPermissionGranted(), 50));
		// The table holds this signed-in user's own id as a row, so friendRows lists it even with
		// no friends added.
		assertEquals("100000", FacebookManager.getCurrentUserId());
		assertEquals(Arrays.asList("100000"), friendRows(game.activity));

		game.tap(240, 40); // "Logout"
		assertFalse(FacebookManager.isLoggedIn());
		// Logout must empty both the database table and the in-memory friend ids.
		assertTrue(friendRows(game.activity).isEmpty());
		assertTrue(FacebookManager.getFriendIds().isEmpty());
	}

	@Test
	public void signedInTheWinPostsTheScoreTheInviteOpensTheGameRequestAndTheLeadersShowConnectionFailed() throws Exception {
		GameDriver game = GameDriver.start();
		game.tap(240, 40); // "Connect"
		assertTrue(game.runUntil(FriendsLoader::isPermissionGranted, 50));
		game.startLevel(0, 0);
		game.winLevel(); // the results screen records the win and posts the score to the game's server: offline
		String server = "https://arcade-host.example/fb/android/slingshot/services/Api/game_interface.php";
		// Polls until the Offline tag logs the server address, the sign the post went nowhere; the
		// score then stays unsubmitted.
		assertTrue(game.runUntil(() -> ShadowLog.getLogsForTag("Offline").stream().anyMatch(l -> l.msg.equals(server)), 50));
		assertFalse(GameState.scoreClient.isScoreSubmitted());
		// Taken once the post has failed, so the loop below measures its timeout from the results
		// screen.
		long resultsShown = System.currentTimeMillis();

		game.frames(20);
		game.tapButton(LevelScreen.getInstance(), "closeButton"); // the rating dialog a first win brings
		game.frames(20);
		game.tapButton(LevelScreen.getInstance(), "inviteButton");
		GameDriver.idle();
		// With no friends the game request is logged as going to non-users.
		assertEquals("no friends to send game request 'Invite your friends' 'SlingyShots Invitation' to APP_NON_USERS data 1~3~1",
				ShadowLog.getLogsForTag("GameRequestDialog").get(0).msg);

		// no leaders arrive from the game's server: after 25 s the panel says "Connection Failed"
		while (!(Boolean) GameDriver.field(GameState.resultsScreen, "connectionFailed") && System.currentTimeMillis() - resultsShown < 40_000) {
			// A real sleep is needed because the panel's 25 s limit runs on the wall clock; the
			// loop stops after 40 s either way.
			Thread.sleep(100);
			game.frame();
		}
		assertTrue((Boolean) GameDriver.field(GameState.resultsScreen, "connectionFailed"));
		// With no leaders received the panel never becomes ready.
		assertFalse(LevelScreen.getInstance().isReady());
	}

	/** Signed in with two friends, Ann (100001) and Bob (100002): p1l1 won, its results screen. */
	private static GameDriver winSignedInWithTwoFriends() {
		// The friends are added before start so the sign-in below loads them with the rest of the
		// profile.
		com.facebook.AccessToken.addLocalFriend(RuntimeEnvironment.getApplication(), "100001", "Ann");
		com.facebook.AccessToken.addLocalFriend(RuntimeEnvironment.getApplication(), "100002", "Bob");
		GameDriver game = GameDriver.start();
		game.tap(240, 40); // "Connect"
		assertTrue(game.runUntil(FriendsLoader::isPermissionGranted, 50));
		game.startLevel(0, 0);
		game.winLevel();
		return game;
	}

	@Test
	public void signedInWithFriendsTheWinPostsTheScoreAndTheLeadersListTheServedScoresInRankOrder() {
		// Served scores are 40000 for 100001, 900 for 100002 and 50 for 100003.
		GameDriver.serve(SCORE_SERVER, "{\"status\":\"OK\",\"data\":[{\"fbid\":\"100001\",\"score\":40000},{\"fbid\":\"100002\",\"score\":900},{\"fbid\":\"100003\",\"score\":50}]}");
		com.facebook.AccessToken.addLocalFriend(RuntimeEnvironment.getApplication(), "100003", "Kim2"); // a digit: not in the panel font's set
		GameDriver game = winSignedInWithTwoFriends();
		assertTrue(game.runUntil(() -> LevelScreen.getInstance().isReady() && GameState.scoreClient.isScoreSubmitted(), 50));
		game.entity.ImageEntry[] leaders = (game.entity.ImageEntry[]) GameDriver.field(GameState.resultsScreen, "leaders");
		// Leaders come sorted by score, highest first, with the player placed by the level score;
		// each entry's path holds a name and lastUsed holds a score.
		assertEquals(Arrays.asList("Ann", "Me", "Bob", "Kim2"), Arrays.asList(leaders[0].path, leaders[1].path, leaders[2].path, leaders[3].path));
		game.frames(2); // the panel draws every name
		assertEquals(Arrays.asList(40000L, (long) GameState.levelScore, 900L),
				Arrays.asList(leaders[0].lastUsed, leaders[1].lastUsed, leaders[2].lastUsed));
		// Rank 1 with the player second in the list shows the rank counts from zero.
		assertEquals(1, GameDriver.field(GameState.resultsScreen, "playerRank"));
	}

	@Test
	public void signedInWithFriendsTheInviteSendsTheGameRequestToThemAndTheGameStoresThem() {
		GameDriver game = winSignedInWithTwoFriends();
		game.frames(20);
		game.tapButton(LevelScreen.getInstance(), "closeButton"); // the rating dialog a first win brings
		game.frames(20);
		game.tapButton(LevelScreen.getInstance(), "inviteButton");
		GameDriver.idle();
		android.content.SharedPreferences facebook = game.activity.getSharedPreferences("facebook_preference", Context.MODE_PRIVATE);
		// Each invited friend's id is stored followed by a '~'.
		assertEquals("100001~100002~", facebook.getString("inviteCountPrefKey", ""));
		assertTrue(facebook.getString("requestIdDetailsPrefKey", "").endsWith("~")); // the request's id
	}

	/**
	 * Opens the game's SQLite database directly, returns the id column of every row and requires
	 * each row to have a picture blob.
	 */
	private static List<String> friendRows(Context context) {
		List<String> ids = new ArrayList<>();
		SQLiteDatabase db = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
		try (Cursor rows = db.rawQuery("SELECT id, name, profilePic FROM igt_facebook_table", null)) {
			while (rows.moveToNext()) {
				assertNotNull(rows.getBlob(2));
				ids.add(rows.getString(0));
			}
		} finally {
			// Closed in finally so a failed assertion inside the loop does not leave the database
			// open.
			db.close();
		}
		return ids;
	}

	@Test
	public void analyticsEventsReachTheStandIn() {
		GameDriver game = GameDriver.start();
		game.tap(440, 40); // "i"
		// Polled because the consent is set only after the ad config request has failed.
		assertTrue(game.runUntil(PrivacyConsentDialog::hasConsent, 100)); // offline, the ad config's failure gives it
		game.tapButton(LevelEndScreen.getInstance(), "tabRightButton"); // the coin bar: the coin shop slides in
		game.frame();
		// Waits until the coin shop has finished sliding in, so the tap below lands on a button at
		// rest.
		assertTrue(game.runUntil(() -> !(Boolean) GameDriver.field(LevelEndScreen.getInstance(), "slideIn"), 60));
		game.tapButton(LevelEndScreen.getInstance(), "coinPack1000Button"); // to billing, which answers unpaid
		assertTrue(game.runUntil(() -> !(Boolean) GameDriver.field(LevelEndScreen.getInstance(), "slideIn"), 60));
		game.back(); // closes the shop
		assertTrue(game.runUntil(() -> !GameState.shopOpen, 60));
		game.startLevel(0, 0);
		game.winLevel(); // a mission completed: one level
		game.rate(4); // the first results ask for a rating
		game.frames(30);
		game.tapButton(LevelScreen.getInstance(), "nextButton"); // the next level
		assertTrue(game.runUntil(game::readyToShoot, 400));
		game.loseLevel();
		game.frames(20);
		game.tapButton(LevelScreen.getInstance(), "nextButton"); // skip the lost level for 100 coins
		// The whole list is compared, so these four events must be the only ones logged under the
		// tag, and in this order.
		assertEquals(Arrays.asList("logEvent Performance Bundle[{FPS=55}]", "logEvent Purchase Bundle[{igt.ss.1000coins=1000}]",
				"logEvent Missions Bundle[{SLINGYSHOTS=1}]", "logEvent SkippedLevels Bundle[{SLINGYSHOTS=1}]"), loggedEvents());
	}

	private static boolean consented() {
		return app.fireworks.PreferenceManager.getPreferences().getBoolean("European_Union_Consent_Form_for_Personalised_Ads", false, false);
	}

	@Test
	public void anAdConfigWithoutItsFlagsCountsAsNoneAndOneWithoutTheAdFlagIsApplied() {
		// Three numbers and no flags: the game must treat the config as having no ads, which gives
		// the consent.
		GameDriver.serve(AD_CONFIG, "0 3 3"); // interstitial start-up and minutes, reward minutes: no flags
		GameDriver game = GameDriver.start();
		assertTrue(game.runUntil(ServicesTest::consented, 50)); // as offline: no ads, so the consent is given
		// Destroyed so the second start below reads the next served config from scratch.
		game.controller.pause().stop().destroy();

		GameDriver.serve(AD_CONFIG, "0 3 3 1 0"); // then the tutorial and vibrate flags, no ad flag
		game = GameDriver.start();
		// The tutorial flag of 1 is applied, and the vibrate flag of 0 turns vibration off.
		assertTrue(game.runUntil(() -> GameState.tutorialShown, 50));
		assertFalse(GameState.vibrate);
	}

	/**
	 * Collects the message of each log item under the tag, in logged order.
	 */
	private static List<String> loggedEvents() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
			events.add(item.msg);
		}
		return events;
	}

	private static GameDriver startWithTracksOf(long millis) {
		// A static setting read when the game starts, so it must be set before start is called.
		GameDriver.trackMillis = millis;
		try {
			return GameDriver.start();
		} finally {
			// Restored to 1000 in finally, even if start throws, because other tests rely on 1 s
			// tracks.
			GameDriver.trackMillis = 1000;
		}
	}

	@Test
	public void theMenuTrackPlaysFadesOutInALevelAndComesBackAfterIt() {
		// A 60 s track cannot end by itself during the test, so any silence comes from the game.
		GameDriver game = startWithTracksOf(60_000);
		assertTrue(MusicService.isPlaying());
		game.startLevel(0, 0);
		assertTrue(game.runUntil(() -> !MusicService.isPlaying(), 100));
		game.back(); // "Do you want to Exit?"
		game.frames(10);
		game.tapButton(GameScene.getInstance(), "okButton");
		assertTrue(game.runUntil(() -> GameState.screen == 102 && MusicService.isPlaying(), 50));
	}

	@Test
	public void theTrackPlaysAgainAfterItsPause() throws InterruptedException {
		GameDriver game = GameDriver.start(); // a track of 1 s
		// The 1 s track ends on its own within a few frames.
		assertTrue(game.runUntil(() -> !MusicService.isPlaying(), 30));
		long ended = System.currentTimeMillis();
		// Real time again, bounded at 60 s so a missing restart fails instead of hanging.
		while (!MusicService.isPlaying() && System.currentTimeMillis() - ended < 60_000) { // the pause is 45 s
			Thread.sleep(100);
			GameDriver.idle();
		}
		assertTrue(MusicService.isPlaying());
	}

	@Test
	public void musicSwitchedOffStaysSilentAfterARestartUntilSwitchedOn() {
		GameDriver game = startWithTracksOf(60_000);
		game.tap(40, 40); // settings: the panel slides open in 2 s
		game.frames(25);
		game.tap(40, 128); // its music switch
		// Switching music off stops the playing track.
		assertTrue(game.runUntil(() -> !MusicService.isPlaying(), 60));
		game.controller.pause().stop().destroy();

		game = startWithTracksOf(60_000);
		game.tap(240, 160); // play: pack select
		game.frames(10);
		assertEquals(101, GameState.screen);
		// The switch, set before the destroy, still holds after the restart.
		assertFalse(MusicService.isPlaying());
		game.back(); // the menu again
		game.tap(40, 40);
		game.frames(25);
		game.tap(40, 128); // music on: the track starts
		assertTrue(game.runUntil(MusicService::isPlaying, 60));
	}

	@Test
	public void withoutAFadeTheMusicPausesAndStopsAtOnce() {
		GameDriver game = startWithTracksOf(60_000);
		assertTrue(MusicService.isPlaying());
		// A fade of 0 pauses at once, so the check needs no polling.
		MusicServiceConnection.fadeOut(game.activity, 0);
		assertFalse(MusicService.isPlaying());
		MusicServiceConnection.resume(game.activity, 0);
		assertTrue(MusicService.isPlaying());
		MusicServiceConnection.stop(game.activity, 0); // as at a track's end
		assertFalse(MusicService.isPlaying());
	}

	/**
	 * Counts the unlock lines logged under the PlayGames tag; this total is what the test
	 * compares.
	 */
	private static long unlocks() {
		return ShadowLog.getLogsForTag("PlayGames").stream().filter(item -> item.msg.startsWith("achievement unlocked")).count();
	}

	@Test
	public void the25thShotOfAShellUnlocksItsAchievementOnceWithTheCountKeptAcrossARestart() {
		// a returning player who has shot 22 simple shells (ACHIEVEMENT_SHOTS: series 3, 6, 2, 0, 7, one character each)
		RuntimeEnvironment.getApplication().getSharedPreferences("GamePreferences", Context.MODE_PRIVATE).edit()
				.putBoolean("Fresh Install", false).putString("ACHIEVEMENT_SHOTS", "000m0").commit();
		GameDriver game = GameDriver.start();
		game.startLevel(0, 0); // p1l1: two simple shells, then a simple radial
		game.popBalloon(1);
		// Destroying the game here means the second run can only see the shot count if it was
		// saved to preferences.
		game.controller.pause().stop().destroy();

		game = GameDriver.start();
		game.startLevel(0, 0);
		game.popBalloon(1);
		// No unlock yet, since fewer than 25 shots have been made.
		assertEquals(0, unlocks());
		game.popBalloon(2); // the 25th
		String simpleton = game.activity.getString(R.string.achievement_simpleton);
		// The record stored under the achievement's string id after the 25th shot.
		assertEquals("false~100~1", game.activity.getSharedPreferences("gspref", Context.MODE_PRIVATE).getString(simpleton, null));
		game.popBalloon(3);
		// Still exactly one unlock after a further shot, so the achievement is not unlocked a
		// second time.
		assertEquals(1, unlocks());
	}
}
