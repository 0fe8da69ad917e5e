package com.ralrozo.an.slingyshots;

/** FrameTimer: the time the last frame took, in milliseconds. */
public final class FrameTimer {
	public static float getElapsed() {
		return GameRenderer.frameTimeMillis();
	}
}
