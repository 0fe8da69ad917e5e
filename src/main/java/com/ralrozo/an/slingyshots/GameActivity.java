/*
 * Hosts the game. onCreate sets up the shared statics and saved preferences, a GLES 2 surface
 * driven by GameRenderer, and the ad, friends, share and achievement helpers. The renderer loads
 * the game on its GL thread and then calls onGameLoaded, which posts the consent dialog and the
 * more-games panel to the UI thread and starts the music. Until loading ends, touches, back and
 * the menu key are swallowed. After that they go to the scene that GameState.screen names, and
 * LevelEndScreen sees every touch. Lifecycle calls pause and resume the GL view, fade or resume
 * the music, and pass save and notification work to PreferenceManager and NotificationManager.
 */
package com.ralrozo.an.slingyshots;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicService;
import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.Notifications.NotificationManager;
import com.ralrozo.an.Webviews.MoreGamesPanel;
import com.ralrozo.an.Webviews.PrivacyConsentDialog;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.billing.BillingDataSource;

import java.io.File;

import app.ads.AdManager;
import app.facebook.FacebookManager;
import app.fireworks.AchievementTracker;
import app.fireworks.ComponentInitializer;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.gamesave.AchievementStore;
import app.scene.GameScene;
import app.scene.LevelScreen;
import app.scene.LevelSelectScene;
import app.scene.MainMenu;
import app.share.SharePrompt;
import app.social.ConnectionChecker;
import app.social.FriendsLoader;
import app.sound.SoundManager;

/** GameActivity: the launcher activity. It builds the GL view, starts each part and forwards input and lifecycle. */
public class GameActivity extends Activity {
	static {
		// The static initializer loads the native library once, before any instance of the
		// activity runs.
		System.loadLibrary("igtworld2d");
	}

	public static BillingDataSource billingSource;
	private static Activity activity;
	private static AchievementStore helper;
	private static FirebaseAnalytics analytics;
	/**
	 * Surface size in pixels, written by GameRenderer.onSurfaceChanged on the GL thread; it stays
	 * zero until the surface first exists.
	 */
	static float width, height;

	private RelativeLayout layout;
	private GLSurfaceView surfaceView;
	GameRenderer renderer;

	public static void setActivity(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static float getWidth() {
		return width;
	}

	public static float getHeight() {
		return height;
	}

	public static AchievementStore getHelper() {
		return helper;
	}

	public static FirebaseAnalytics getAnalytics() {
		return analytics;
	}

	/**
	 * Works depth first: children are deleted before their directory, because a directory must be
	 * empty to be deleted. listFiles gives null for a plain file or an unreadable directory, so
	 * the loop is skipped and only the file itself is deleted.
	 */
	public static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		analytics = FirebaseAnalytics.getInstance(this);
		billingSource = new BillingDataSource();
		helper = new AchievementStore();
		helper.init(this);
		new PreferenceManager(this, new GamePreferences(this));

		layout = new RelativeLayout(this);
		surfaceView = new GLSurfaceView(this);
		// The renderer draws with GLES20 calls, which need a version 2 context, and this must be
		// set before setRenderer.
		surfaceView.setEGLContextClientVersion(2);
		renderer = new GameRenderer(this, surfaceView);
		// setRenderer starts the GL thread, where the renderer loads the game step by step and
		// later calls onGameLoaded.
		surfaceView.setRenderer(renderer);
		layout.addView(surfaceView);
		setContentView(layout);

		Ad_Handler.ad_ints_init(this, "ca-app-pub-0000000000000000/0000000000", "https://ads.example/mobileads/php/intadinfo.php");
		new AdManager(this, layout);
		new FriendsLoader(this, layout);
		new SharePrompt(this);
		ConnectionChecker.init(this);
		new AchievementTracker(this);
	}

	/** Called by the renderer once the game's parts are loaded: the panels that need them, and the saved state. */
	void onGameLoaded() {
		PrivacyConsentDialog.init(this);
		// onGameLoaded is called from onDrawFrame on the GL thread, so the views added to the
		// layout are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// width and height are floats set by the renderer, cut down to whole pixels here.
				int w = (int) width, h = (int) height;
				PrivacyConsentDialog.show(GameActivity.this, layout, w, h);
				MoreGamesPanel.build(GameActivity.this, layout, w, h);
			}
		});
		PreferenceManager.getInstance().loadAudioSettings();
		PreferenceManager.getInstance().onPause();
		GameState.needsSave = true;
		// the music service is always bound (the screens switch its track); with music off it stays silent
		MusicService.pausedByUser = !SoundManager.isMusicOn();
		MusicServiceConnection.start(this, R.raw.joyfulkids_sud_15, 500);
		if (MusicService.pausedByUser) {
			MusicServiceConnection.setIdle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before loading ends, every touch is consumed and dropped.
		if (!renderer.isLoaded()) {
			return true;
		}
		// -1 matches no case, so while the shop is open no scene gets the touch. LevelEndScreen,
		// below, gets every touch in every state.
		switch (GameState.shopOpen ? -1 : GameState.screen) {
		case 100:
			MainMenu.getInstance().onTouch(event);
			break;
		case 101:
			LevelSelectScene.getInstance().onTouch(event);
			break;
		case 102:
			ComponentInitializer.levelGrids[GameState.pack].onTouch(event);
			break;
		case 103:
			GameScene.getInstance().onTouchEvent(event);
			break;
		case 105:
			LevelScreen.getInstance().onTouch(event);
			break;
		default:
			break;
		}
		LevelEndScreen.getInstance().onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is always consumed, but it does something only in the game scene (103)
		// after loading.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (renderer.isLoaded() && GameState.screen == 103) {
				GameScene.getInstance().onMenuClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored before loading, so it cannot close the activity then. When the ad
		// handler reports that it took the press, no scene sees it.
		if (!renderer.isLoaded() || Ad_Handler.ad_all_onBackPressed()) {
			return;
		}
		if (GameState.shopOpen) {
			LevelEndScreen.getInstance().handleBackPressed();
			return;
		}
		switch (GameState.screen) {
		case 100:
			// The flag tells the menu whether privacy consent is still missing.
			MainMenu.getInstance().onBackPressed(!PrivacyConsentDialog.hasConsent());
			break;
		case 101:
			LevelSelectScene.getInstance().goBack(false);
			break;
		case 102:
			ComponentInitializer.levelGrids[GameState.pack].goBack(false);
			break;
		case 103:
			GameScene.getInstance().onBackPressed(true);
			break;
		case 105:
			LevelScreen.getInstance().onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the GL thread that onPause stopped.
		surfaceView.onResume();
		NotificationManager.cancelAll(this);
		// Facebook and music are only touched once the game is loaded; before that, onGameLoaded
		// is what starts the music.
		if (renderer.isLoaded()) {
			FacebookManager.onResume(this);
			if (SoundManager.isMusicOn()) {
				MusicServiceConnection.resume(this, 500);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (renderer.isLoaded()) {
			PreferenceManager.getInstance().onPause();
		}
	}

	@Override
	protected void onPause() {
		// The GL view is paused before super.onPause, which is the reverse of onResume's order.
		surfaceView.onPause();
		MusicServiceConnection.fadeOut(this, 100);
		super.onPause();
	}

	@Override
	protected void onStop() {
		PreferenceManager.getInstance().onStop();
		NotificationManager.scheduleGameAlarms(this);
		super.onStop();
	}
}
