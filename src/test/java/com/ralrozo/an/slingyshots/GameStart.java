package com.ralrozo.an.slingyshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fireworks.GameState;

/** The start: runs the game under Robolectric, printing each screen it reaches, up to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		GameDriver.start(true);
		System.out.println("main menu reached: screen " + GameState.maxHealth);
	}
}
