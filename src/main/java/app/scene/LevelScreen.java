package app.scene;

import android.content.Context;
import android.view.MotionEvent;

import app.listener.Button2;
import app.listener.SoundListener;

/** LevelScreen: the results screen (GameState.maxHealth 105). (Being written: the results issue.) */
public final class LevelScreen implements SoundListener {
	private static LevelScreen instance;
	private final Context context;

	public LevelScreen(Context context) {
		this.context = context;
		instance = this;
	}

	public static LevelScreen getInstance() {
		return instance;
	}

	public void initialize() {
	}

	public void draw() {
	}

	public boolean isReady() {
		return true;
	}

	public void scheduleEffectReset() {
	}

	public void onTouch(MotionEvent event) {
	}

	public void onBackPressed() {
	}

	@Override
	public void accept(Button2 button) {
	}
}
