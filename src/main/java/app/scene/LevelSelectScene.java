/*
 * Keeps the level-select state for four level packs and routes its input, drawing and navigation.
 * The constructor registers the object as the shared instance, and init() must run before any
 * touch or draw call because it creates the grid and the back button. startGame() reads saved
 * progress into per-pack score totals and completion counts. Touches go to the grid and the back
 * button, and a back press leaves through goBack(), which sets GameState.screen to 100.
 */
package app.scene;

import android.content.Context;
import android.view.MotionEvent;

import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.listener.Button2;
import app.listener.SoundListener;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.slingyshots.GameActivity;
import com.ralrozo.an.slingyshots.R;

public final class LevelSelectScene implements SoundListener {

	private static LevelSelectScene instance;
	private final Context context;
	private LevelSelectScreen levelGrid;
	private Button2 backButton;

	public static final int[] packIcons = { R.drawable.pack_amazing_slingshot, R.drawable.pack_balloon_mania, R.drawable.pack_night_fantasy, R.drawable.packs_slingshot_bonanza};
	public static float[] packX = new float[4];
	private int[] highScores;
	private byte[] completedPerPack;
	public static int totalCompleted;
	public static float boxWidth;
	public static float boxHeight;
	public static float offsetY;
	public static int screenWidth;
	public static boolean dirty = false;

	public LevelSelectScene(final Context context) {
		this.context = context;
		instance = this;
	}

	public static final LevelSelectScene getInstance() {
		return instance;
	}

	/**
	 * The saved string holds five "~"-separated fields per level, and the first of them is the
	 * score. Pack i sums fields i*75, i*75+5, … up to i*75+70. A string with fewer than 300
	 * fields, or a non-numeric score field, throws.
	 */
	private final void loadProgress() {
		final String[] scores = PreferenceManager.getPreferences().getString("Level HighScore", GameState.lastMessage, false).split("~");
		int n = 0;
		for(int i = 0; i < 4; ++i){
			int count = 0;
			for(n = i*15*5; n < (i + 1)*15*5; n += 5){
				count += Integer.parseInt(scores[n]);
			}
			highScores[i] = count;
		}

		// The total count of completed levels is spread over packs of 15, filling earlier packs
		// first. For example, 20 gives 15, 5, 0, 0.
		byte completed = (byte) PreferenceManager.getPreferences().getInt("CompletedLevels", 0, false);

		for (n = 0; n < 4; ++n) {
			if (completed >= 15) {
				completedPerPack[n] = 15;
				completed -= 15;
			} else if (completed < 15) {
				completedPerPack[n] = completed;
				completed = 0;
			}
		}
	}

	/**
	 * Reacts only to this scene's back button. Slot 50 keeps it apart from PlayScene's back
	 * button, which uses slot 51.
	 */
	@Override
	public void accept(Button2 button) {
		switch(button.getTextureHandle()) {
			case R.drawable.btn_back:
				if(button.getSlot() == 50) {
					this.goBack(false);
				}
				break;
		}
	}

	public final byte[] getCompletedPerPack() {
		return this.completedPerPack;
	}

	public final int[] getHighScores() {
		return this.highScores;
	}

	/**
	 * The grid receives every event, but the back button receives only down, up and move actions.
	 */
	public void onTouch(MotionEvent event) {
		this.levelGrid.onTouch(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			this.handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
		}

		if(event.getAction() == MotionEvent.ACTION_UP) {
			this.handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_UP);
		}

		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			this.handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_MOVE);
		}

	}

	public void handleTouch(float x, float y, int action) {
		this.backButton.onTouch(x, y, action);
	}

	public void enter() {
		this.hide();
		ParallaxBackground.getInstance().draw();
		GameState.colorRendererA.draw();
		this.levelGrid.render();
		this.backButton.draw();
	}

	/**
	 * Needs levelGrid to exist already, because it ends by asking the grid to create its packs.
	 */
	public void createBackButton() {
		this.backButton = new Button2(R.drawable.btn_back, 50);
		this.backButton.setupCentered(50.0F, 40.0F, 36.0F, 36.0F, 0.5F, 0.5F);
		this.backButton.setVisible(true);
		this.backButton.setSound((short) 111);
		this.backButton.setListener(this);
		this.levelGrid.createPacks();
	}

	/**
	 * The score and completion arrays are allocated here and filled only by startGame(). A saved
	 * level count of 60 or more selects a width of 720, and anything less selects 960.
	 */
	public void init() {
		this.boxWidth = 244.0F;
		this.boxHeight = 184.0F;
		offsetY = 160.0F;
		this.highScores = new int[4];
		this.completedPerPack = new byte[4];
		totalCompleted = 0;
		if(PreferenceManager.getInstance().getLevelInWorld() >= 60) {
			screenWidth = 720;
		} else {
			screenWidth = 960;
		}

		this.levelGrid = new LevelSelectScreen(this.context);
		this.createBackButton();
	}

	public void goBack(boolean keepChallenge) {
		// An interstitial ad is shown only when a billing source exists, the user is not ad-free
		// and the notification delay has passed.
		if(GameActivity.billingSource != null && !(GameActivity.billingSource).isAdFree() && GameState.notificationDelayDone) {
			Ad_Handler.ad_ints_displayAd();
		}

		GameState.screen = 100;
	}

	/**
	 * Switches the music track and reloads progress for both this scene and the grid, then clears
	 * any pending next-level flow.
	 */
	public void startGame() {
		MusicServiceConnection.switchTrack(this.context, (short) 101);
		LevelEndScreen.getInstance().rememberPowder(101);
		this.loadProgress();
		this.levelGrid.loadProgress();
		GameState.nextLevelPending = false;
	}

	public void hide() {
		this.levelGrid.update();
	}
}
