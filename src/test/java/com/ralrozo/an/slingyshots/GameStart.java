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
		// As on a device, what the game prints to System.err goes to the log (tag "System.err"), not the screen;
		// an uncaught exception still reaches this output.
		java.io.PrintStream console = System.err;
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(console));
		System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream() {
			@Override
			public void flush() {
				// With autoflush on, each println flushes here; logging and then resetting the
				// buffer sends every line to the log once and stops text from piling up.
				if (size() > 0) android.util.Log.w("System.err", toString());
				reset();
			}
		}, true));
		GameDriver.start(true);
		System.out.println("main menu reached: screen " + GameState.screen);
	}
}
