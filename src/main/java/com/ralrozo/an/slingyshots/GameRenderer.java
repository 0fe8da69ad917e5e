package com.ralrozo.an.slingyshots;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** GameRenderer: the GL renderer that runs the game frame by frame. (Being written: the start issue.) */
public class GameRenderer implements GLSurfaceView.Renderer {
	public static int[] layerATextures = new int[1];
	public static int[] layerBTextures = new int[1];
	public static int[] layerCTextures = new int[1];
	public static int[] layerDTextures = new int[1];
	public static int[] layerETextures = new int[1];

	private static long lastFrame;
	private static long frameTime;

	/** The last frame's duration in milliseconds. */
	public static long frameTimeMillis() {
		return frameTime;
	}

	public static long getFrameTime() {
		return frameTime;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.currentTimeMillis();
		frameTime = lastFrame == 0 ? 0 : now - lastFrame;
		lastFrame = now;
	}
}
