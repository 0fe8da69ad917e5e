package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fireworks.ColorTableLoader;
import app.fireworks.FloatTable;
import app.fireworks.GameState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheMainMenuWithEveryLoadersData() {
		GameDriver.start();
		assertEquals(100, GameState.maxHealth);
		assertEquals(61, FloatTable.factors.size());
		assertEquals(61, FloatTable.names.size());
		assertTrue(GameState.factorCache.containsKey("SlingPull"));
		assertFalse(GameState.positionNames.isEmpty());
		assertTrue(ColorTableLoader.frameCount > 0);
		assertTrue(app.engine.core.SoundManager.isLoaded());
	}

	@Test
	public void aSecondStartIsNoLongerAFreshInstall() {
		GameDriver first = GameDriver.start();
		assertTrue(GameState.firstInstall);
		first.controller.pause().stop().destroy();
		GameDriver.start();
		assertFalse(GameState.firstInstall);
	}
}
