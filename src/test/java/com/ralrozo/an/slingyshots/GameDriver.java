package com.ralrozo.an.slingyshots;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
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
import java.util.function.BooleanSupplier;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicService;

import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;

/**
 * Runs GameActivity under Robolectric as the host would: the media decoder's part (track durations), the GL
 * surface's callbacks frame by frame on an 800x480 screen, and touches at design-space (480x320, y up) positions.
 */
public final class GameDriver {
	/**
	 * The device screen is 800x480; touches are given in 480x320 design units.
	 */
	private static final int WIDTH = 800, HEIGHT = 480;
	/**
	 * Each frame advances the main looper by 100 ms.
	 */
	private static final long FRAME_MS = 100;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	private final GameRenderer renderer;

	private GameDriver(ActivityController<GameActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
		this.renderer = activity.renderer;
	}

	/**
	 * A device's SoundPool takes loads from several threads, as the game's three sound loaders give them; Robolectric's
	 * keeps them in an unsynchronized array (concurrent loads can throw and stop a loader). Registered in
	 * robolectric.properties.
	 */
	@org.robolectric.annotation.Implements(android.media.SoundPool.class)
	public static class SoundPoolShadow extends org.robolectric.shadows.ShadowSoundPool {
		@org.robolectric.annotation.Implementation
		@Override
		protected synchronized int load(Context context, int resId, int priority) {
			return super.load(context, resId, priority);
		}
	}

	/**
	 * Records the sprites the game draws (id and the position it passes), then draws them. A test class registers it
	 * with its Config (shadows, and instrumentedPackages "app.engine.sprites").
	 */
	@org.robolectric.annotation.Implements(app.engine.sprites.SpriteManager.class)
	public static class Sprites {
		/**
		 * This static list lives across tests; start() clears it.
		 */
		public static final java.util.List<Drawn> drawn = new java.util.ArrayList<>();

		/** A sprite drawn: its id, and the point passed (its centre where the anchor is 0.5, 0.5). */
		public static final class Drawn {
			public final int id;
			public final float x, y;

			Drawn(int id, float x, float y) {
				this.id = id;
				this.x = x;
				this.y = y;
			}
		}

		@org.robolectric.annotation.Implementation
		protected static float[] drawSpriteAt(int id, float... params) {
			record(id, params);
			// Direct calls the original code, skipping this shadow, so it does not recurse.
			return org.robolectric.util.reflector.Reflector.reflector(Draw.class).drawSpriteAt(id, params);
		}

		@org.robolectric.annotation.Implementation
		protected static float[] drawSpriteScaled(int id, boolean convertCoords, float... params) {
			record(id, params);
			return org.robolectric.util.reflector.Reflector.reflector(Draw.class).drawSpriteScaled(id, convertCoords, params);
		}

		private static void record(int id, float[] params) {
			// params[0] and params[1] are x and y. A call with fewer than two values throws.
			drawn.add(new Drawn(id, params[0], params[1]));
		}

		/** Where the sprite was drawn in the frames since the last clear, in order. */
		public static java.util.List<Drawn> of(int id) {
			java.util.List<Drawn> list = new java.util.ArrayList<>();
			for (Drawn s : drawn) {
				if (s.id == id) {
					list.add(s);
				}
			}
			return list;
		}

		@org.robolectric.util.reflector.ForType(app.engine.sprites.SpriteManager.class)
		interface Draw {
			@org.robolectric.util.reflector.Static
			@org.robolectric.util.reflector.Direct
			float[] drawSpriteAt(int id, float... params);

			@org.robolectric.util.reflector.Static
			@org.robolectric.util.reflector.Direct
			float[] drawSpriteScaled(int id, boolean convertCoords, float... params);
		}
	}

	/** Starts the game and runs it to the main menu. */
	public static GameDriver start() {
		return start(false);
	}

	/** Starts the game and runs it to the main menu, printing each loading step and screen when asked. */
	public static GameDriver start(boolean print) {
		// The statics are reset first, before anything here runs game code.
		newProcessState();
		Sprites.drawn.clear();
		System.setProperty("slingyshots.probe.host", "127.0.0.1");
		// a new process has no music player; an earlier test in this JVM may have left one
		MusicService.player = null;
		// This is installed before the activity exists, so its first requests already meet the
		// local handler.
		LocalServer.install(); // the game's https requests stay on this machine (see offline)
		restartMusicConnection();
		describeMedia();
		// The service is bound before setup, because onGameLoaded starts the music through this
		// binding.
		bindMusicService();
		GameDriver driver = new GameDriver(Robolectric.buildActivity(GameActivity.class).setup());
		// The GL callbacks are driven by hand with no GL object. The screen size comes from WIDTH
		// and HEIGHT.
		driver.renderer.onSurfaceCreated(null, null);
		driver.renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		// seen holds the last loading step and screen printed. They are arrays so the lambda can
		// update them.
		short[] seen = {-1, -1};
		if (!driver.runUntil(() -> {
			if (print && driver.renderer.loader != seen[0]) {
				System.out.println("loading step " + (seen[0] = driver.renderer.loader));
			}
			if (print && driver.renderer.isLoaded() && GameState.screen != seen[1]) {
				System.out.println("screen " + (seen[1] = GameState.screen));
			}
			// This allows up to 2000 frames, which is 200 s of looper time.
			return driver.renderer.isLoaded() && GameState.screen == 100;
		}, 2000)) {
			throw new AssertionError("the game did not reach the main menu");
		}
		driver.frames(5);
		return driver;
	}

	/** Every raw resource is a track of one second (or trackMillis) for the media shadows. */
	private static void describeMedia() {
		Context context = RuntimeEnvironment.getApplication();
		// Every media player source reports a length of trackMillis.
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
		// Any bindService call for this component gets this service's binder.
		MusicService service = Robolectric.setupService(MusicService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.onBind(null));
	}

	public void frame() {
		// Work posted during the last 100 ms runs before the frame is drawn.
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
		// The condition is checked before each frame and once after the last. With maxFrames 0 it
		// is only checked.
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return condition.getAsBoolean();
	}

	private long downTime;

	private void touch(int action, float designX, float designY) {
		// This maps design units (480x320, y up) to screen pixels (800x480, y down). Design (240,
		// 160) becomes (400, 240), and (0, 320) becomes (0, 0).
		float x = designX * WIDTH / 480f, y = (320f - designY) * HEIGHT / 320f;
		long now = android.os.SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			// Later events of the gesture reuse the down event's time.
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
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
			// The moves are evenly spaced, and the last one lands on the target itself.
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

	/** The length the next start() gives each raw track (the files here are 1 s; a test may want real-length music). */
	public static long trackMillis = 1000;

	/**
	 * Answers the game's requests to an https address (without its query) with the given text, whatever they send, as
	 * a local stand-in for that server would; null stops answering it. Other addresses stay out of reach (offline).
	 */
	public static void serve(String address, String body) {
		LocalServer.install();
		if (body == null) {
			System.clearProperty(LocalServer.KEY + address);
		} else {
			System.setProperty(LocalServer.KEY + address, body);
		}
	}


	/** The https handler behind serve(): the JVM takes one such factory, so the answers live in system properties. */
	private static final class LocalServer extends java.net.URLStreamHandler {
		static final String KEY = "slingyshots.serve ";
		private static boolean installed;

		static synchronized void install() {
			// The flag is per class loader; the JVM's factory can be set only once.
			if (installed) {
				return;
			}
			installed = true;
			try {
				// Only https is taken over. For other protocols the factory returns null, and the
				// JVM's own handler serves them.
				java.net.URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new LocalServer() : null);
			} catch (Error alreadySet) {
				// another class loader of this JVM installed it already; it reads the same properties
			}
		}

		@Override
		protected int getDefaultPort() {
			return 443;
		}

		@Override
		protected java.net.URLConnection openConnection(java.net.URL url) {
			String body = System.getProperty(KEY + url.getProtocol() + "://" + url.getHost() + url.getPath());
			return new Connection(url, body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}

		/**
		 * A served address answers its text to any request, taking what the game writes first. Any other host is
		 * out of reach, as on a device without a network: no name resolves (UnknownHostException, the error paths
		 * the game has for it), nothing leaves this machine, and the attempt is logged ("Offline").
		 */
		private static final class Connection extends javax.net.ssl.HttpsURLConnection {
			private final byte[] answer;

			Connection(java.net.URL url, byte[] answer) {
				super(url);
				this.answer = answer;
			}

			@Override
			public void connect() throws java.io.IOException {
				// Every read and write passes through here, so an unserved address fails on each
				// attempt.
				if (answer == null) {
					android.util.Log.i("Offline", url.toExternalForm());
					throw new java.net.UnknownHostException(url.getHost());
				}
				connected = true;
			}

			@Override
			public java.io.InputStream getInputStream() throws java.io.IOException {
				connect();
				return new java.io.ByteArrayInputStream(answer);
			}

			@Override
			public java.io.OutputStream getOutputStream() throws java.io.IOException {
				connect();
				// What the game writes is taken and dropped.
				return new java.io.ByteArrayOutputStream();
			}

			@Override
			public int getResponseCode() throws java.io.IOException {
				connect();
				return 200;
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}

			@Override
			public String getCipherSuite() {
				throw new IllegalStateException("not connected");
			}

			@Override
			public java.security.cert.Certificate[] getLocalCertificates() {
				throw new IllegalStateException("not connected");
			}

			@Override
			public java.security.cert.Certificate[] getServerCertificates() {
				throw new IllegalStateException("not connected");
			}
		}
	}

	// ---- playing a level (h9) ----

	/** From the main menu: Play, the pack (swiping the carousel to it), the level's button (0-based); waits out the shells' intro. */
	public void startLevel(int pack, int level) {
		tap(240, 160);
		for (int i = 0; i < 6; i++) { // the carousel opens on the last pack played
			// Packs sit 240 apart, with pack 0 centred at x 240 when it is shown. So packX[0] =
			// -240 means pack 2 is shown.
			int shown = Math.round((240 - app.scene.LevelSelectScene.packX[0]) / 240f);
			if (shown == pack) {
				break;
			}
			// Dragging right to left brings the next pack; left to right brings the previous one.
			drag(shown < pack ? 300 : 60, 160, shown < pack ? 60 : 300, 160, 6);
			frames(20);
		}
		tap(240, 160);
		// The level grid has 5 columns. Each button is at x = 129.2 + 57.6 x column and y = 198 -
		// 70.2 x row. Level 7 (0-based) is column 2, row 1: (244.4, 127.8).
		tap(129.2f + 57.6f * (level % 5), 198 - (level / 5) * 70.2f);
		if (!runUntil(this::readyToShoot, 400)) {
			throw new AssertionError("level p" + (pack + 1) + "l" + (level + 1) + " did not become playable");
		}
	}

	/** A shell waits in the sling and the player may aim. */
	public boolean readyToShoot() {
		app.scene.GameScene scene = app.scene.GameScene.getInstance();
		return GameState.screen == 103 && GameState.isPlaying && !scene.inputLocked && !GameState.gameOver
				&& !GameState.paused && !scene.menuVisible;
	}

	/** The sling's rest point (where a drag must start), in design coordinates. */
	public float[] sling() {
		app.scene.GameScene scene = app.scene.GameScene.getInstance();
		return new float[] {((game.entity.Node) field(scene, "slingshotSprite")).startX,
				((game.entity.Node) field(scene, "beltBackSprite")).startY};
	}

	/**
	 * Drags from the sling and lets go so that the loaded shell reaches (x, y) (design = world units) within its
	 * ignition time, passing clear of the other balloons still up; then runs until the next shell is ready or the
	 * level ends. The pull follows GameScene.updateSling: power from the pull beyond maxDrag, direction opposite it.
	 */
	public void shootAt(float x, float y) {
		float[] finger = aimFor(x, y);
		pull(finger[0], finger[1]);
	}

	/** Drags from the sling to the given finger position and lets go; runs until the next shell or the level's end. */
	public void pull(float fingerX, float fingerY) {
		float[] a = sling();
		// There is about one step per 20 units, plus one: a 100-unit pull takes 6 steps.
		int steps = (int) Math.ceil(Math.hypot(fingerX - a[0], fingerY - a[1]) / 20) + 1;
		int shots = GameState.shotCount;
		drag(a[0], a[1], fingerX, fingerY, steps);
		// A launch lowers shotCount by exactly one.
		if (GameState.shotCount != shots - 1) {
			throw new AssertionError("the sling did not launch");
		}
		// This waits up to 300 frames.
		runUntil(() -> readyToShoot() || GameState.screen != 103 || GameState.outOfFirepower, 300);
	}

	/** Pops the balloon GameState.body1/2/3 (1 gold 10000, 2 silver 4000, 3 bronze 1000). */
	public void popBalloon(int which) {
		com.ralrozo.an.libigtworld2d.IGT2D_Body body = which == 1 ? GameState.body1 : which == 2 ? GameState.body2 : GameState.body3;
		shootAt(body.getCenter().getFX(), body.getCenter().getFY());
	}

	/** Pops gold, silver and bronze in turn, then runs to the results screen (105). */
	public void winLevel() {
		for (int i = 1; i <= 3 && GameState.screen == 103; i++) {
			if (!popped(i)) {
				popBalloon(i);
			}
		}
		if (!runUntil(() -> GameState.screen == 105, 600)) {
			throw new AssertionError("the level was not won");
		}
	}

	/** Shoots every shell away from the balloons (down, away from the screen's middle); the level ends with "Out of Firepower" (GameState.outOfFirepower). */
	public void shootAllAway() {
		float[] a = sling();
		while (GameState.screen == 103 && !GameState.outOfFirepower && readyToShoot()) {
			// The pull goes 60 units toward the middle and 60 up; the shell flies the opposite
			// way.
			pull(a[0] + (a[0] < 240 ? 60 : -60), a[1] + 60);
		}
		if (!runUntil(() -> GameState.outOfFirepower, 300)) {
			throw new AssertionError("the level did not run out of shells");
		}
	}

	/** Shoots every shell away, then "End Game" on the Out of Firepower panel: runs to the results screen (105). */
	public void loseLevel() {
		shootAllAway();
		frames(10);
		tapButton(LevelEndScreen.getInstance(), "continueButton");
		if (!runUntil(() -> GameState.screen == 105, 600)) {
			throw new AssertionError("the lost level did not reach the results screen");
		}
	}

	/** The hardware Menu key. */
	public void menuKey() {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_MENU,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
		frame();
	}

	/** Waits for GameScene's sliding dialog (2 s) and answers it: "okButton", "cancelButton" or "closeButton". */
	public void answerDialog(String button) {
		frames(25);
		tapButton(app.scene.GameScene.getInstance(), button);
		frames(25);
	}

	/** Taps the centre of the named Button2 field of a screen object (a button laid out in code). */
	public void tapButton(Object owner, String buttonField) {
		app.listener.Button2 button = (app.listener.Button2) field(owner, buttonField);
		tap(button.centerX, button.centerY);
	}

	public static boolean popped(int which) {
		com.ralrozo.an.libigtworld2d.IGT2D_FMGI_Balloon b = which == 1 ? GameState.balloon1 : which == 2 ? GameState.balloon2 : GameState.balloon3;
		return b.getStatus() != com.ralrozo.an.libigtworld2d.IGT2D_BN_STAGE.IGT2D_BN_STAGE_RESTING;
	}

	/** The finger position whose release sends the loaded shell through (x, y), clear of the other live balloons. */
	private float[] aimFor(float x, float y) {
		app.scene.GameScene scene = app.scene.GameScene.getInstance();
		float[] a = sling();
		float maxDrag = (Float) field(scene, "maxDrag"), maxRange = (Float) field(scene, "maxRange");
		com.ralrozo.an.libigtworld2d.IGT2D_Body shot = scene.shellItem.body;
		float radius = scene.shellItem.speed, ignition = scene.shellItem.posX;
		double speedPerRatio = GameState.slingPower * 40500.0 / (shot.getDensity() * shot.getArea());
		java.util.List<float[]> avoid = new java.util.ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			com.ralrozo.an.libigtworld2d.IGT2D_Body b = i == 1 ? GameState.body1 : i == 2 ? GameState.body2 : GameState.body3;
			float bx = b.getCenter().getFX(), by = b.getCenter().getFY();
			if (!popped(i) && Math.hypot(bx - x, by - y) > 1) {
				avoid.add(new float[] {bx, by});
			}
		}
		float[] best = null;
		double bestCost = Double.MAX_VALUE;
		// The search tries every 0.5 degrees from -90 to 90, and pulls 2 to 90 units beyond
		// maxDrag in 0.5 steps.
		double side = x >= a[0] ? 1 : -1; // towards the target's side of the sling
		for (double deg = -90; deg <= 90; deg += 0.5) {
			double ux = side * Math.cos(Math.toRadians(deg)), uy = Math.sin(Math.toRadians(deg));
			for (float pd = 2; pd <= 90; pd += 0.5f) {
				float fx = (float) (a[0] - ux * (maxDrag + pd)), fy = (float) (a[1] - uy * (maxDrag + pd));
				// Finger positions less than 2 units from the screen's edge are skipped.
				if (fx < 2 || fx > 478 || fy < 2 || fy > 318) {
					continue;
				}
				float half = Math.min(maxDrag / 2 + pd / maxRange * maxDrag, maxRange);
				double v = pd * 1.25 / half * speedPerRatio;
				double px = a[0] - ux * half, py = a[1] - uy * half, vx = ux * v, vy = uy * v;
				double closest = Double.MAX_VALUE, clearance = Double.MAX_VALUE, sx = 0, sy = 0;
				for (double t = 0; t <= ignition; t += 0.01) {
					sx = px + vx * t;
					// The shell is stepped every 10 ms up to its ignition time, under a fall of 25
					// t² units.
					sy = py + vy * t - 25 * t * t;
					closest = Math.min(closest, Math.hypot(sx - x, sy - y));
					for (float[] o : avoid) {
						clearance = Math.min(clearance, toBox(sx, sy, o[0], o[1]) - radius - 8);
					}
				}
				// At ignition, anything within 4 radii of the box counts as a hit; before it, the
				// shell itself must come within one radius.
				boolean hit = toBox(sx, sy, x, y) < 4 * radius - 2;
				for (double t = 0; t <= ignition && !hit; t += 0.01) {
					hit = toBox(px + vx * t, py + vy * t - 25 * t * t, x, y) < radius - 2;
				}
				for (float[] o : avoid) {
					// The blast at the path's end must also keep clear of the other balloons.
					clearance = Math.min(clearance, toBox(sx, sy, o[0], o[1]) - 4 * radius - 8);
				}
				// a path whose shot or blast reaches the target's 40 x 40 box, clear of the other balloons, nearest its middle
				double cost = (hit ? 0 : 10000) + closest + (clearance < 0 ? 1000 - clearance : 0);
				if (cost < bestCost) {
					bestCost = cost;
					best = new float[] {fx, fy};
				}
			}
		}
		// This is null when every candidate falls off the screen.
		return best;
	}

	/** Distance from a point to a balloon's 40 x 40 box around (cx, cy). */
	private static double toBox(double px, double py, double cx, double cy) {
		// A point 30 units right of the centre is 10 units from the box; any point inside it is 0.
		return Math.hypot(Math.max(Math.abs(px - cx) - 20, 0), Math.max(Math.abs(py - cy) - 20, 0));
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The music connection as a new process has it (no track slots, no service, state 0); statics outlive a test. */
	private static void restartMusicConnection() {
		try {
			for (String name : new String[] {"levelMap", "service", "state"}) {
				Field f = com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection.class.getDeclaredField(name);
				f.setAccessible(true);
				// The short field "state" becomes 0; the other fields become null.
				f.set(null, f.getType() == short.class ? (Object) (short) 0 : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- the results screen (h10) ----

	/** Waits for the results screen's rating dialog to slide in and taps its star for the given rating (1..5). */
	public void rate(int stars) {
		frames(30);
		// Stars are numbered 1 to 5, so index stars - 1.
		app.listener.Button2 star = ((app.listener.Button2[]) field(app.scene.LevelScreen.getInstance(), "starButtons"))[stars - 1];
		tap(star.centerX, star.centerY);
	}

	/** Lets the connectivity probe reach a listener on 127.0.0.1 until the returned socket is closed. */
	public static java.io.Closeable online() throws java.io.IOException {
		// Port 0 takes any free port on the loopback address.
		final java.net.ServerSocket server = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		System.setProperty("slingyshots.probe.port", String.valueOf(server.getLocalPort()));
		Thread acceptor = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					// Each connection is accepted and closed at once. The loop ends once the
					// socket is closed.
					server.accept().close();
				} catch (java.io.IOException closed) {
					// closed: the test is offline again
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		return () -> {
			System.clearProperty("slingyshots.probe.port");
			server.close();
		};
	}

	/** Takes the device's network away (no active network) until the returned handle is closed. */
	public static java.io.Closeable offline() {
		android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = manager.getActiveNetworkInfo();
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
		// This restores the network info the device had before.
		return () -> Shadows.shadowOf(manager).setActiveNetworkInfo(network);
	}

	/**
	 * The statics of GameState and GameRenderer as a new process has them, taken before any game code runs in the
	 * test JVM: the screen state, and the last frame's time (SystemClock starts again with each test).
	 */
	private static final java.util.Map<Field, Object> NEW_PROCESS = new java.util.HashMap<>();

	static {
		// This runs when GameDriver is first loaded, which is before start() runs any game code.
		for (Class<?> c : new Class<?>[] {GameState.class, GameRenderer.class}) {
			for (Field f : c.getDeclaredFields()) {
				// Final statics are left out; they cannot be reset.
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
					try {
						f.setAccessible(true);
						NEW_PROCESS.put(f, copy(f.get(null)));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	private static Object copy(Object value) {
		// An ArrayList comes back empty, not copied. Arrays are copied shallowly, so what a test
		// writes into them never reaches the snapshot. Other values are kept as they are.
		if (value instanceof java.util.ArrayList) {
			return new java.util.ArrayList<>();
		}
		if (value != null && value.getClass().isArray()) {
			Object array = java.lang.reflect.Array.newInstance(value.getClass().getComponentType(), java.lang.reflect.Array.getLength(value));
			System.arraycopy(value, 0, array, 0, java.lang.reflect.Array.getLength(value));
			return array;
		}
		return value;
	}

	/** The test JVM keeps statics from one test to the next, where a device would start a new process. */
	private static void newProcessState() {
		for (java.util.Map.Entry<Field, Object> e : NEW_PROCESS.entrySet()) {
			try {
				// The snapshot is copied again on each use, so every start gets arrays of its own.
				e.getKey().set(null, copy(e.getValue()));
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
