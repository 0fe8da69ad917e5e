/*
 * Starts the app through GameDriver under Robolectric and checks the static state its loaders
 * leave behind. One test starts again after destroying the first activity and expects
 * GameState.firstInstall to turn false. Another delays the click sound's load through a SoundPool
 * shadow and checks that SoundManager does not report the sounds as loaded too early.
 */
package com.ralrozo.an.slingyshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.fireworks.ColorTableLoader;
import app.fireworks.FloatTable;
import app.fireworks.GameState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheMainMenuWithEveryLoadersData() {
		GameDriver.start();
		assertEquals(100, GameState.screen);
		assertEquals(61, FloatTable.factors.size());
		assertEquals(61, FloatTable.levelShells.size());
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

	@Test
	@Config(shadows = SlowFirstSound.class)
	public void theSoundsCountAsLoadedOnlyWhenTheSlowestLoaderIsDone() {
		GameDriver.start();
		// The expected value is Boolean.FALSE, so the test also fails if the click never went
		// through load and loadedBeforeIt stayed null.
		assertEquals(Boolean.FALSE, SlowFirstSound.loadedBeforeIt);
		assertTrue(app.engine.core.SoundManager.getSoundId((short) 111) != 0);
	}

	/** The first loader's first sound (the button click) takes 3 s to load; notes whether the sounds counted as loaded. */
	@Implements(SoundPool.class)
	public static class SlowFirstSound extends GameDriver.SoundPoolShadow {
		/**
		 * It is volatile because the load may run on another thread while the test thread reads it
		 * after start returns.
		 */
		static volatile Boolean loadedBeforeIt;

		@Implementation
		@Override
		protected int load(Context context, int resId, int priority) {
			if (resId == R.raw.buttonclick) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				// This is read after the delay but before this load returns, so true here would
				// mean the sounds counted as loaded before the slowest load was done.
				loadedBeforeIt = app.engine.core.SoundManager.isLoaded();
			}
			return super.load(context, resId, priority);
		}
	}
}
