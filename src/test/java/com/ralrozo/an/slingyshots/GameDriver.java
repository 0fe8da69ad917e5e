package com.ralrozo.an.slingyshots;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicService;

import app.fireworks.GameState;

/**
 * Runs GameActivity under Robolectric as the host would: the media decoder's part (track durations), the GL
 * surface's callbacks frame by frame on an 800x480 screen, and touches at design-space (480x320, y up) positions.
 */
public final class GameDriver {
	public static final int WIDTH = 800, HEIGHT = 480;
	public static final long FRAME_MS = 100;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	private final GameRenderer renderer;

	private GameDriver(ActivityController<GameActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
		this.renderer = activity.renderer;
	}

	/** Starts the game and runs it to the main menu. */
	public static GameDriver start() {
		return start(false);
	}

	/** Starts the game and runs it to the main menu, printing each loading step and screen when asked. */
	public static GameDriver start(boolean print) {
		System.setProperty("slingyshots.probe.host", "127.0.0.1");
		// a new process starts on the menu with no music player; an earlier test in this JVM may have left others
		GameState.maxHealth = 100;
		MusicService.player = null;
		describeMedia();
		bindMusicService();
		GameDriver driver = new GameDriver(Robolectric.buildActivity(GameActivity.class).setup());
		driver.renderer.onSurfaceCreated(null, null);
		driver.renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		short[] seen = {-1, -1};
		if (!driver.runUntil(() -> {
			if (print && driver.renderer.loader != seen[0]) {
				System.out.println("loading step " + (seen[0] = driver.renderer.loader));
			}
			if (print && driver.renderer.isLoaded() && GameState.maxHealth != seen[1]) {
				System.out.println("screen " + (seen[1] = GameState.maxHealth));
			}
			return driver.renderer.isLoaded() && GameState.maxHealth == 100;
		}, 2000)) {
			throw new AssertionError("the game did not reach the main menu");
		}
		driver.frames(5);
		return driver;
	}

	/** Every raw resource is a track of one second (or trackMillis) for the media shadows. */
	private static void describeMedia() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) trackMillis, 0));
		for (Field field : R.raw.class.getFields()) {
			try {
				Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + field.getInt(null));
				ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri),
						android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(trackMillis));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Android would create the bound music service; here it is set up and its binder handed to bindService. */
	private static void bindMusicService() {
		Application app = RuntimeEnvironment.getApplication();
		MusicService service = Robolectric.setupService(MusicService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.onBind(null));
	}

	public void frame() {
		ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
		renderer.onDrawFrame(null);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Draws frames until the condition holds; false if it did not within maxFrames. */
	public boolean runUntil(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return condition.getAsBoolean();
	}

	private void touch(int action, float designX, float designY) {
		float x = designX * WIDTH / 480f, y = (320f - designY) * HEIGHT / 320f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		frame();
	}

	/** A tap: down, a frame, up, a frame. */
	public void tap(float designX, float designY) {
		touch(MotionEvent.ACTION_DOWN, designX, designY);
		touch(MotionEvent.ACTION_UP, designX, designY);
	}

	/** A drag from one point to another in steps, then the release. */
	public void drag(float fromX, float fromY, float toX, float toY, int steps) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	public void back() {
		activity.onBackPressed();
		frame();
	}

	/** Runs what the main thread has queued (toasts, posted work). */
	public static void idle() {
		ShadowLooper.shadowMainLooper().idle();
	}

	static Looper mainLooper() {
		return Looper.getMainLooper();
	}

	/** The length the next start() gives each raw track (the files here are 1 s; a test may want real-length music). */
	public static long trackMillis = 1000;

	/**
	 * Answers the game's requests to an https address (without its query) with the given text, as a local stand-in
	 * for that server would; null stops answering it. Nothing else changes: other addresses are opened as before.
	 */
	public static void serve(String address, String body) {
		LocalServer.install();
		if (body == null) {
			System.clearProperty(LocalServer.KEY + address);
		} else {
			System.setProperty(LocalServer.KEY + address, body);
		}
	}

	/** Opens a local listener and points the connectivity probe at it: the game sees itself online until it is closed. */
	public static java.net.ServerSocket online() throws java.io.IOException {
		java.net.ServerSocket listener = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		System.setProperty("slingyshots.probe.port", String.valueOf(listener.getLocalPort()));
		return listener;
	}

	/** The https handler behind serve(): the JVM takes one such factory, so the answers live in system properties. */
	private static final class LocalServer extends java.net.URLStreamHandler {
		static final String KEY = "slingyshots.serve ";
		private static java.net.URL plain;

		static synchronized void install() {
			if (plain != null) {
				return;
			}
			try {
				plain = new java.net.URL("https://localhost/");
				java.net.URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new LocalServer() : null);
			} catch (java.net.MalformedURLException | Error alreadySet) {
				// another class loader of this JVM installed it already; it reads the same properties
			}
		}

		@Override
		protected int getDefaultPort() {
			return 443;
		}

		@Override
		protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
			String body = System.getProperty(KEY + url.getProtocol() + "://" + url.getHost() + url.getPath());
			if (body == null) {
				return new java.net.URL(plain, url.toExternalForm()).openConnection();
			}
			byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			return new java.net.HttpURLConnection(url) {
				@Override
				public void connect() {
					connected = true;
				}

				@Override
				public int getResponseCode() {
					return 200;
				}

				@Override
				public java.io.InputStream getInputStream() {
					return new java.io.ByteArrayInputStream(bytes);
				}

				@Override
				public void disconnect() {
				}

				@Override
				public boolean usingProxy() {
					return false;
				}
			};
		}
	}
}
