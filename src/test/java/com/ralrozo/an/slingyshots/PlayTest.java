package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;


import app.fireworks.FloatTable;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.listener.Button2;
import app.scene.GameScene;
import app.scene.LevelSelectScene;
import app.sound.SoundGlobals;
import app.sound.SoundManager;

/**
 * Sprite drawing goes through the GameDriver.Sprites shadow, so the package it shadows has to be
 * instrumented for the shadow to apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameDriver.Sprites.class, instrumentedPackages = "app.engine.sprites")
public class PlayTest {
	/**
	 * This is the store the game reads its progress from. Write and commit to it before
	 * GameDriver.start() so the first load sees the value.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** J14: the carousel swipes, a locked pack stays shut, an open one opens its grid; Back returns to the menu. */
	@Test
	public void packSelectSwipesOpensOnlyOpenPacksAndBackReturns() {
		GameDriver d = GameDriver.start();
		d.tap(240, 160);
		assertEquals(101, GameState.screen);
		// The first pack card starts at x 240. A left swipe of 240 px plus 20 frames to settle
		// brings it to 0, which puts pack 2 under the centre tap.
		assertEquals(240, LevelSelectScene.packX[0], 0.5f);
		d.drag(300, 160, 60, 160, 6);
		d.frames(20);
		assertEquals(0, LevelSelectScene.packX[0], 0.5f);
		d.tap(240, 160); // pack 2, locked with no level completed
		assertEquals(101, GameState.screen);
		d.drag(60, 160, 300, 160, 6);
		d.frames(20);
		d.tap(240, 160);
		assertEquals(102, GameState.screen);
		assertEquals(0, GameState.pack);
		d.tap(50, 40);
		assertEquals(101, GameState.screen);
		d.tap(50, 40);
		GameDriver.idle();
		assertEquals(100, GameState.screen);
	}

	/** J15: Back to the packs; a locked level and too little gunpowder say so (the shop opens); an open level starts and costs. */
	@Test
	public void levelGridStartsOpenLevelsForTheirCostAndRefusesTheOthers() throws InterruptedException {
		// Three completed levels open slots 0 to 3 of the first pack. Slot 4 stays locked.
		prefs("GamePreferences").edit().putInt("CompletedLevels", 3).commit();
		GameDriver d = GameDriver.start();
		d.tap(240, 160);
		d.tap(240, 160);
		assertEquals(102, GameState.screen);
		d.tap(50, 40);
		assertEquals(101, GameState.screen);
		d.tap(240, 160);
		// Slot 4 is the first locked slot. Slots count from 0, five to a row.
		d.tap(gridX(4), gridY(4));
		GameDriver.idle();
		assertEquals("Complete Previous Levels", ShadowToast.getTextOfLatestToast());
		Thread.sleep(600); // ToastThrottle drops a toast within 500 ms (wall clock) of the last
		// Eight is one short of the 9 that slot 3 costs, as the last assertion shows.
		GameState.powderCount = 8;
		d.tap(gridX(3), gridY(3));
		GameDriver.idle();
		assertEquals("Not Enough Gun Powder!", ShadowToast.getTextOfLatestToast());
		assertTrue(GameState.shopOpen);
		assertEquals(0, GameState.shopTab);
		assertEquals(102, GameState.screen);
		// Let the shop finish sliding in before its dismiss button is tapped.
		d.frames(30);
		d.tapButton(LevelEndScreen.getInstance(), "dismissButton");
		assertFalse(GameState.shopOpen);
		GameState.powderCount = 20;
		// With 20 the start goes through and leaves 20 - 9 = 11.
		d.tap(gridX(3), gridY(3));
		assertEquals(103, GameState.screen);
		assertEquals(3, GameState.levelIndex);
		assertEquals(20 - 9, GameState.powderCount);
	}

	/** J16/J17: p1l1 loads its JSON, wood sling and shells; the intro runs; a shell tapped is loaded; a longer pull flies faster. */
	@Test
	public void aLevelLoadsItsDataAndTheSlingLaunchesTheChosenShellWithThePullsPower() {
		GameDriver d = GameDriver.start();
		d.tap(240, 160);
		d.tap(240, 160);
		d.tap(gridX(0), gridY(0));
		assertEquals(103, GameState.screen);
		assertFalse(d.readyToShoot());
		// The intro gets at most 400 frames to hand over the sling.
		assertTrue(d.runUntil(d::readyToShoot, 400));
		assertEquals(325, GameState.body1.getCenter().getFX(), 0.01f);
		assertEquals(235, GameState.body3.getCenter().getFX(), 0.01f);
		assertEquals(0.75f, GameState.slingPower, 0);
		GameScene scene = GameScene.getInstance();
		assertEquals("simple", scene.shells[0].getText());
		assertEquals("simpleradial", scene.shells[1].getText());
		assertEquals(3, GameState.shotCount);
		assertEquals(0, scene.shellItem.type);
		d.tap(scene.shells[1].centerX, scene.shells[1].centerY);
		assertTrue(d.runUntil(d::readyToShoot, 100));
		assertEquals(1, scene.shellItem.type);
		d.tap(scene.shells[0].centerX, scene.shells[0].centerY);
		assertTrue(d.runUntil(d::readyToShoot, 100));
		assertEquals(0, scene.shellItem.type);
		float[] a = d.sling();
		// The pulls are about 54 px (45, 30) and 90 px (75, 50). The pull grows about 1.7 times,
		// but the flight must more than double, and the slow shot must still pass 20 px.
		float slow = flight(d, a[0] - 45, a[1] - 30), fast = flight(d, a[0] - 75, a[1] - 50);
		assertTrue(slow > 20 && fast > 2 * slow);
	}

	/** J16: a shot at p1l1's gold balloon pops it alone for 10000; silver and bronze follow; three popped win the level. */
	@Test
	public void poppingTheThreeBalloonsScoresThemAndWinsTheLevel() {
		GameDriver d = GameDriver.start();
		d.startLevel(0, 0);
		assertEquals(200, GameState.powderCount);
		// Balloon 1 alone scores 10000. Balloon 2 adds 4000 (14000) and balloon 3 adds 1000
		// (15000).
		d.popBalloon(1);
		assertTrue(GameDriver.popped(1));
		assertFalse(GameDriver.popped(2) || GameDriver.popped(3));
		assertEquals(10000, GameState.levelScore);
		d.popBalloon(2);
		assertEquals(14000, GameState.levelScore);
		d.popBalloon(3);
		assertEquals(15000, GameState.levelScore);
		// Screen 105 is the results. A win leaves gameOver false.
		assertTrue(d.runUntil(() -> GameState.screen == 105, 600));
		assertFalse(GameState.gameOver);
	}

	/** J16: a broken balloon-type object (p1l10) and a moved target (p1l6) score 100 each. */
	@Test
	public void aBrokenObjectAndAMovedTargetScoreAHundredEach() {
		// Fourteen completed levels open slots up to 14, so slot 9 (p1l10) and slot 5 (p1l6) can
		// both be started.
		prefs("GamePreferences").edit().putInt("CompletedLevels", 14).commit();
		GameDriver d = GameDriver.start();
		d.startLevel(0, 9);
		d.shootAt(208, 192);
		assertEquals(100, GameState.levelScore);
		// Back asks to exit, and OK returns to the grid, where slot 5 sits at (129.2, 127.8).
		d.back();
		d.answerDialog("okButton");
		d.tap(gridX(5), gridY(5));
		assertTrue(d.runUntil(d::readyToShoot, 400));
		float postX = GameState.bodies.get(0).getCenter().getFX();
		d.shootAt(postX, GameState.bodies.get(0).getCenter().getFY());
		// The target must be pushed more than 40 px. The score starts at 0 again in the new level,
		// so 100 means the move alone scored.
		assertTrue(GameState.bodies.get(0).getCenter().getFX() > postX + 40);
		assertEquals(100, GameState.levelScore);
	}

	/**
	 * J16 pause: Menu key and Back; sound and music toggles; retry opens the shop when the gunpowder is short, else
	 * pays the cost and reloads; exit refunds the cost unless a shell was shot.
	 */
	@Test
	public void pauseTogglesSoundAndMusicRetriesForTheCostAndExitsWithARefund() {
		prefs("GamePreferences").edit().putInt("CompletedLevels", 3).commit();
		GameDriver d = GameDriver.start();
		d.startLevel(0, 3);
		// 191 is what starting slot 3 leaves. A retry below costs the same 9.
		assertEquals(191, GameState.powderCount);
		GameScene scene = GameScene.getInstance();
		d.menuKey();
		assertTrue(GameState.paused);
		d.frames(5);
		d.back();
		d.frames(5);
		assertFalse(GameState.paused);
		// The pause button at (20, 300) opens the same pause menu, without the shop.
		d.tap(20, 300);
		assertTrue(GameState.paused);
		assertFalse(GameState.shopOpen);
		d.frames(5);
		boolean sound = SoundManager.isSoundOn(), music = SoundManager.isMusicOn();
		// Buttons are looked up by field name. Here the field retryButton flips sound, menuButton
		// flips music, and musicButton asks to retry.
		d.tapButton(scene, "retryButton");
		assertEquals(!sound, SoundManager.isSoundOn());
		d.tapButton(scene, "menuButton");
		assertEquals(!music, SoundManager.isMusicOn());
		// Five is under the 9 a retry costs, so confirming opens the shop instead of reloading.
		GameState.powderCount = 5;
		d.tapButton(scene, "musicButton");
		d.answerDialog("okButton");
		assertTrue(GameState.shopOpen);
		d.frames(30);
		d.back();
		assertFalse(GameState.shopOpen);
		assertEquals(103, GameState.screen);
		GameState.powderCount = 191;
		d.tapButton(scene, "musicButton");
		d.answerDialog("okButton");
		assertTrue(d.runUntil(d::readyToShoot, 400));
		// 191 - 9 = 182, and the reload gives back all three shells.
		assertEquals(182, GameState.powderCount);
		assertEquals(3, GameState.shotCount);
		d.back();
		d.answerDialog("okButton");
		assertEquals(102, GameState.screen);
		// Leaving before any shot refunds the 9.
		assertEquals(191, GameState.powderCount);
		d.tap(gridX(3), gridY(3));
		assertTrue(d.runUntil(d::readyToShoot, 400));
		// A shot is fired here, so the next exit warns of the loss and keeps the 9.
		d.pull(d.sling()[0] + 60, d.sling()[1] + 60);
		d.back();
		assertEquals("You will lose ", ((String[]) GameDriver.field(GameDriver.field(scene, "exitDialog"), "messages"))[0]);
		d.answerDialog("okButton");
		assertEquals(102, GameState.screen);
		assertEquals(182, GameState.powderCount);
	}

	/**
	 * J16/J20: shot away, the level is out of firepower; a shell is bought for coins (the coin shop opens when they are
	 * short); Continue plays it on; out again, End Game leads to the results as a failed level.
	 */
	@Test
	public void outOfFirepowerSellsAShellForCoinsAndContinueFiresIt() {
		GameDriver d = GameDriver.start();
		d.startLevel(0, 0);
		d.shootAllAway();
		d.frames(25);
		LevelEndScreen panel = LevelEndScreen.getInstance();
		// The button reads End Game while no shell has been bought.
		assertEquals("End Game", GameDriver.field(panel, "endLabel"));
		Button2 simple = ((Button2[]) GameDriver.field(panel, "levelButtons"))[0];
		// 99 is one short of the 100 a shell costs (150 - 100 = 50 below), so the coin tab, tab 1,
		// opens.
		GameState.coinBalance = 99;
		d.tap(simple.centerX, simple.centerY);
		assertTrue(GameState.shopOpen);
		assertEquals(1, GameState.shopTab);
		d.back();
		assertFalse(GameState.shopOpen);
		GameState.coinBalance = 150;
		d.tap(simple.centerX, simple.centerY);
		d.frames(15);
		assertEquals(50, GameState.coinBalance);
		// One bought shell gives one shot and turns the label to Continue.
		assertEquals(1, GameState.shotCount);
		assertEquals("Continue", GameDriver.field(panel, "endLabel"));
		d.tapButton(panel, "continueButton");
		assertTrue(d.runUntil(d::readyToShoot, 200));
		d.popBalloon(1);
		assertEquals(10000, GameState.levelScore);
		assertTrue(d.runUntil(() -> GameState.outOfFirepower, 300));
		d.frames(25);
		assertEquals("End Game", GameDriver.field(panel, "endLabel"));
		// With no shell bought, the same button ends the level as failed, and the results show
		// gameOver true.
		d.tapButton(panel, "continueButton");
		assertTrue(d.runUntil(() -> GameState.screen == 105, 600));
		assertTrue(GameState.gameOver);
	}

	/** A level of one shell (three bursts): the intro flies its gunpowder to the shell, counts it, and the level plays. */
	@Test
	public void aOneShellLevelFliesItsGunpowderToTheShellAndPlays() {
		GameDriver d = GameDriver.start();
		// Replaces p1l1's shells with one simple shell whose "3" comes back as shotCount 3.
		FloatTable.levelShells.put("p1l1", new String[] {"simple", "3"});
		GameDriver.Sprites.drawn.clear();
		d.startLevel(0, 0);
		Button2 shell = GameScene.getInstance().shells[0];
		java.util.List<GameDriver.Sprites.Drawn> powder = GameDriver.Sprites.of(R.drawable.usegunpowder);
		// The gunpowder sprite must have been drawn within 2 px of the shell button's centre.
		assertTrue(powder.stream().anyMatch(s -> Math.hypot(s.x - shell.centerX, s.y - shell.centerY) < 2));
		assertEquals(3, GameState.shotCount);
		d.popBalloon(1);
		assertEquals(10000, GameState.levelScore);
	}

	/** A pause while the level waits out its last shell holds that wait: the level ends as much later as the pause lasted. */
	@Test
	public void aPauseAfterTheLastShellHoldsTheLevelsEnd() {
		GameDriver d = GameDriver.start();
		d.startLevel(0, 0);
		float[] a = d.sling();
		// Fire until one shell is left, then fire the last one by drag so the settle can be
		// awaited.
		while (GameState.shotCount > 1) {
			d.pull(a[0] + 60, a[1] + 60);
		}
		d.drag(a[0], a[1], a[0] + 60, a[1] + 60, 5);
		// worldSettled marks the start of the one-second wait before the level runs out of
		// firepower.
		assertTrue(d.runUntil(() -> (Boolean) GameDriver.field(GameScene.getInstance(), "worldSettled"), 300));
		d.frames(5); // half of the second the level then waits
		d.menuKey();
		assertTrue(GameState.paused);
		d.frames(30);
		d.back();
		assertTrue(d.runUntil(() -> !GameState.paused, 20)); // the pause menu slides away
		assertFalse(GameState.outOfFirepower);
		// The rest of the wait is 5 frames, and 7 leaves a margin. Had the 30 paused frames
		// counted, outOfFirepower would already be true before the pause ended.
		assertTrue(d.runUntil(() -> GameState.outOfFirepower, 7));
	}

	/** The engine's sounds: four at once play over the next frames (three a frame); a stop ends the loop and plays nothing. */
	@Test
	public void theEnginesSoundsPastThreeAFramePlayNextAndAStopPlaysNothing() {
		GameDriver d = GameDriver.start();
		ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
		pool.clearPlayed();
		// Four plays in one frame exceed the three-a-frame limit, so the fourth waits. Two frames
		// cover all four.
		for (short code = 35; code <= 38; code++) { // owl1, owl2, owl3, bgwind
			SoundGlobals.callback.play(IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAY, app.engine.core.SoundManager.getSoundId(code), 1);
		}
		d.frames(2);
		for (int raw : new int[] {R.raw.owl1_sud, R.raw.owl2_sud, R.raw.owl3_sud, R.raw.bgwind_sud}) {
			assertTrue(pool.wasResourcePlayed(raw));
		}
		int wind = app.engine.core.SoundManager.getSoundId((short) 38);
		pool.clearPlayed();
		SoundGlobals.callback.play(IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAYLOOP, wind, 1);
		d.frame();
		SoundGlobals.callback.play(IGT2D_SOUND_OP.IGT2D_SOUND_OP_STOP, wind, 1);
		d.frame();
		// The loop was started once, and the stop must not start another playback.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.bgwind_sud).size());
	}

	/** Pulls to the finger position and returns how far the shot has flown half a second after the release. */
	private static float flight(GameDriver d, float fingerX, float fingerY) {
		// The sling's rest point, where each pull starts.
		float[] a = d.sling();
		com.ralrozo.an.libigtworld2d.IGT2D_Body shot = GameScene.getInstance().shellItem.body;
		d.drag(a[0], a[1], fingerX, fingerY, 5);
		float x = shot.getCenter().getFX(), y = shot.getCenter().getFY();
		// Five frames make the half second. The distance is a straight line from the release
		// point.
		d.frames(5);
		float flown = (float) Math.hypot(shot.getCenter().getFX() - x, shot.getCenter().getFY() - y);
		// Waits for the next shell so a following call starts from a loaded sling.
		d.runUntil(d::readyToShoot, 300);
		return flown;
	}

	/**
	 * Slots count from 0, five per row. For example, slot 3 gives 129.2 + 57.6 * 3 = 302.0.
	 */
	private static float gridX(int slot) {
		return 129.2f + 57.6f * (slot % 5);
	}

	/**
	 * Each row is 70.2 lower in y. Slots 0 to 4 sit at 198 and slot 5 at 127.8.
	 */
	private static float gridY(int slot) {
		return 198 - 70.2f * (slot / 5);
	}
}
