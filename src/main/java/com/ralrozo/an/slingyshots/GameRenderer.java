package com.ralrozo.an.slingyshots;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ads.AdManager;
import app.engine.sprites.SpriteManager;
import app.fireworks.FrameLimiter;
import app.game.effects.SplashScreen;
import app.scene.GameFlow;
import app.sound.SoundManager;

/**
 * GameRenderer: runs the game frame by frame. While GameFlow loads step by step (by the codes its steps return)
 * the splash is drawn; then each frame ticks GameFlow, the sound queue, the music timer and the reward-video cooldown,
 * throttled to the frame rate.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	public static int[] layerATextures = new int[1];
	public static int[] layerBTextures = new int[1];
	public static int[] layerCTextures = new int[1];
	public static int[] layerDTextures = new int[1];
	public static int[] layerETextures = new int[1];

	private static final int FPS = 60;
	private long lastFrame; // each renderer (each start) begins its own frame clock
	private static long frameTime;

	private final GameActivity activity;
	private final GLSurfaceView view;
	short loader;
	private boolean loaded;

	public GameRenderer(GameActivity activity, GLSurfaceView view) {
		this.activity = activity;
		this.view = view;
	}

	/** The last frame's duration in milliseconds. */
	public static long frameTimeMillis() {
		return frameTime;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** The splash's and the pine theme's drawables, which SpriteRegistry does not register. */
	private static void registerSplashSprites() {
		SpriteManager.loadResourceSprite(R.drawable.igt_loadingbg, 960, 640);
		SpriteManager.loadResourceSprite(R.drawable.igt_logowithdot, 256, 128);
		SpriteManager.loadResourceSprite(R.drawable.igt_motto, 256, 64);
		SpriteManager.loadResourceSprite(R.drawable.sling_loading, 256, 128);
		SpriteManager.loadResourceSprite(R.drawable.loading_poster, 1050, 700);
		SpriteManager.loadResourceSprite(R.drawable.bg_2_pine, 1024, 256);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glGenTextures(1, layerATextures, 0);
		GLES20.glGenTextures(1, layerBTextures, 0);
		GLES20.glGenTextures(1, layerCTextures, 0);
		GLES20.glGenTextures(1, layerDTextures, 0);
		GLES20.glGenTextures(1, layerETextures, 0);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GameActivity.width = width;
		GameActivity.height = height;
		GLES20.glViewport(0, 0, width, height);
		SpriteManager.setScreenMetrics(width, height, 1f);
		SpriteManager.initialize(view, activity, width, height);
		if (loader == 0) {
			GameFlow.initialize(activity);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		frameTime = lastFrame == 0 ? 0 : now - lastFrame;
		lastFrame = now;
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		if (!loaded) {
			if (loader == 0) {
				loader = GameFlow.setupGame();
				registerSplashSprites();
				SplashScreen.init();
			} else if (loader == 101) {
				loader = GameFlow.runStartupSteps();
			} else if (loader == 102) {
				loader = GameFlow.advance();
				if (loader == 105) {
					loader = GameFlow.startAdLoading();
				}
			}
			SplashScreen.update();
			SplashScreen.drawLoading();
			SplashScreen.drawProgressBar(loader);
			if (SplashScreen.isQuitRequested()) {
				activity.finish();
			}
			if (loader == 105 && SplashScreen.isFinished()) {
				loaded = true;
				activity.onGameLoaded();
			}
		} else {
			GameFlow.tick();
			MusicServiceConnection.onTimeUpdate(activity);
			AdManager.getInstance().tickCountdown();
		}
		SoundManager.processQueue();
		FrameLimiter.throttle(FPS);
	}
}
