/*
 * Shows the end-of-level results: a backdrop, two side panels that slide in with local best scores
 * and a friends leaderboard, slot balls that pulse in one after another, footer buttons with the
 * score, and an ad-reward bonus button. The owner calls advanceLoad() every frame until it returns
 * true, because start() and every draw path use the fonts it builds. It then calls the setters,
 * start() once, and draw() each frame, polling isFinished(). A timer thread started by start() may
 * set connectionFailed, which the render thread reads.
 */
package app.game.effects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import app.ads.AdManager;
import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.facebook.FacebookManager;
import app.fireworks.GameState;
import app.listener.Button2;
import app.scene.LevelScreen;
import app.social.ConnectionChecker;
import app.social.FriendsLoader;
import com.ralrozo.an.slingyshots.R;
import game.entity.ImageEntry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ResultsScreen {

	/* ---------------- static members ---------------- */
	public static boolean debugFlag;
	/**
	 * Read only while the logged-in leaderboard is not ready: false shows "Loading...", true shows
	 * the invite prompt.
	 */
	public static boolean friendsInvited;

	/* ---------------- layout / rendering state ---------------- */
	private Projectile leftLayout = ScreenLayouts.resultsPanel;        // slots and buttons row
	private Projectile centerLayout = ScreenLayouts.resultsLeftPanel;      // left slide panel
	private Projectile rightLayout = ScreenLayouts.resultsRightPanel;       // right slide panel
	private Projectile baseLayout = ScreenLayouts.gameOverPanel;        // backdrop / background panel

	/**
	 * With slotX 250 and slotY 550, slot 0 sits at layout point (130, 525), slot 1 at (250, 550)
	 * and slot 2 at (370, 525). Frames, pulsing balls and resting balls all use these points.
	 */
	private short[] slotOffsetX = { -120, 0, 120 };   // slot X offsets relative to slotX
	private short[] slotOffsetY = { 25, 0, 25 };      // slot Y offsets relative to slotY

	/* ---------------- animation tweens ---------------- */
	private Tween slotAnimLeft = new Tween();         // left panel slide
	private Tween slotAnimRight = new Tween();        // right panel slide
	private boolean[] slotActive = new boolean[3];    // per-slot active flags
	private boolean[] slotFlipped = new boolean[3];   // per-slot flip toggle
	private int[] slotBalImages = new int[3];         // bal images (bronze/silver/gold)
	private int[] slotSymbols = new int[3];           // slot frame images
	private Tween[] slotAnims = new Tween[3];         // per-slot spin Tween
	private Tween resultsAnim;                        // left panel results animation
	private Tween scoreAnim;                          // score highlight animation
	private Tween leaderAnim;                         // leaderboard header animation
	private Tween closeAnim;

	/* ---------------- gameplay / display data ---------------- */
	private float highlightPhase;
	/**
	 * Tween.lerp maps scoreAnim's output into this scale, so the highlighted row's text moves
	 * between 0.575 and 0.625.
	 */
	private float highlightScale;
	/**
	 * panelDelta is this offset's change since the last frame, and the left panel's text is drawn
	 * only on frames where that change is zero or negative. The right panel uses panelOffsetB and
	 * panelDeltaB, but draws only when its change is zero or positive.
	 */
	private float panelOffset;
	private float panelDelta;
	private float panelOffsetB;
	private float panelDeltaB;
	private float prevPanelOffset;
	private float prevPanelOffsetB;
	private float panelTargetA;                       // target X for left panel
	private float panelTargetB;                       // target X for right panel
	private float slotX;
	private float slotY;
	/**
	 * 5 or more highlights no row and draws every score with listText; 0 to 4 pulses that row with
	 * scoreText.
	 */
	private short selectedRank;
	private short activeSlot;                         // index 0..2 of currently flipping slot
	/**
	 * drawPanels() reads indices 0 to 4, so an array passed to setLocalScores() needs at least
	 * five entries. A zero first entry shows "Yet to Complete".
	 */
	private int[] localScores;                        // 5 entries
	/**
	 * Must be set through setLeaders() before the logged-in leaderboard branch runs; at most the
	 * first six entries are shown.
	 */
	private ImageEntry[] leaders;                      // leaderboard entries
	/**
	 * Printed as the rank of any visible row whose path is "Me", in place of its row number.
	 */
	private int playerRank;                           // player's rank index
	private float rowY;
	/**
	 * Used as the pulsing ball's drawn width and height.
	 */
	private float slotAngle;
	/**
	 * start() sets these to 42 and 84: a ball grows from 42 to 84 and back to 42, the size resting
	 * balls are drawn at.
	 */
	private int spinStartA;
	private int spinStartB;
	private String headerTitle;
	private boolean finished;
	/**
	 * Read only in start() to pick headerTitle, so setLevelCompleted() must come first.
	 */
	private boolean levelCompleted;
	/**
	 * volatile because the scheduled timeout thread writes it while the render thread reads it.
	 */
	private volatile boolean connectionFailed;

	private Context context;

	/* ---------------- UI elements / fonts ---------------- */
	private FontFactory textRendererMain;
	/**
	 * textRendererMain builds scoreText, rankText, buttonText and headerText; this one builds
	 * titleText and detailText; textRendererThird builds listText.
	 */
	private FontFactory textRendererAlt;
	private FontFactory textRendererThird;
	private FontRenderer scoreText;
	private FontRenderer titleText;
	private FontRenderer listText;
	private FontRenderer rankText;
	private FontRenderer buttonText;
	private FontRenderer headerText;
	private FontRenderer detailText;

	private Button2[] buttons;               // result buttons (3)
	private Button2 bonusButton;
	private Button2 inviteButton;

	/* ---------------- state machine / load orchestration ---------------- */
	private short phase;               // 0 = full screen with slots and bonus, 1 = panels and footer only
	private short initStep;                 // init step for advanceLoad()
	private boolean loadingDone;             // loading complete

	/**
	 * Sets up only tweens and image tables. Fonts come from advanceLoad() and buttons from
	 * start(), so neither is usable before those calls.
	 */
	public ResultsScreen(Context context) {
		for (int i = 0; i < 3; i++) {
			slotAnims[i] = new Tween();
		}

		resultsAnim = new Tween();
		scoreAnim = new Tween();
		leaderAnim = new Tween();

		new Tween();
		closeAnim = new Tween();

		localScores = new int[5];
		// slot ball and frame images
		slotBalImages[0] = R.drawable.bal_bronze;
		slotBalImages[1] = R.drawable.bal_silver;
		slotBalImages[2] = R.drawable.bal_gold;

		slotSymbols[0] = R.drawable.slot_left;
		slotSymbols[1] = R.drawable.slot_center;
		slotSymbols[2] = R.drawable.slot_right;

		slotX = 250f;
		slotY = 550f;
		this.context = context;
		loadingDone = false;
		initStep = 1;
	}

	/**
	 * Animates at most one slot per frame, the one at activeSlot. A slot whose GameState.slotFlags
	 * entry is false is skipped, one slot per frame, up to index 2. An earned slot grows and then
	 * shrinks, and after that it becomes inactive and activeSlot moves on. Every earned inactive
	 * slot is then drawn at size 42. For example, with flags {true, false, true}, slot 0 pulses,
	 * the next frame skips slot 1, and then slot 2 pulses.
	 */
	private void updateSlots() {
		if (!GameState.slotFlags[activeSlot]) {
			if (activeSlot < 2) {
				activeSlot++;
			}
		} else if (slotActive[activeSlot]) {
			if (!slotFlipped[activeSlot]) {
				slotAngle = slotAnims[activeSlot].step(3000f, 8f,
						spinStartA, spinStartB, 1f, 1);
			} else {
				slotAngle = slotAnims[activeSlot].step(2250f, 8f,
						spinStartB, spinStartA, 1f, 0);
			}
			SpriteManager.drawSpriteScaled(
					slotBalImages[activeSlot],
					false,
					leftLayout.xAt(
							(slotX + slotOffsetX[activeSlot])),
					leftLayout.yAt(
							(slotY - slotOffsetY[activeSlot])),
					leftLayout.scaleWidth(slotAngle),
					leftLayout.scaleHeight(slotAngle), 0.5f, 0.5f);

			// The first completion switches to the shrink half. The second switches back, which
			// ends this slot.
			if (slotAnims[activeSlot].isDone()) {
				slotFlipped[activeSlot] = !slotFlipped[activeSlot];
				slotAnims[activeSlot].reset();
				if (!slotFlipped[activeSlot]) {
					slotActive[activeSlot] = false;
					// activeSlot stops at 2, the last array index.
					if (activeSlot < 2) {
						activeSlot = (short) (activeSlot + 1);
					}
				}
			}
		}
		for (int i = 0; i < 3; i++) {
			if (!slotActive[i] && GameState.slotFlags[i]) {
				SpriteManager.drawSpriteScaled(
						slotBalImages[i],
						false,
						leftLayout.xAt(
								(slotX + slotOffsetX[i])),
						leftLayout.yAt(
								(slotY - slotOffsetY[i])),
						leftLayout.scaleWidth(42f),
						leftLayout.scaleHeight(42f), 0.5f, 0.5f);
			}
		}
	}

	/**
	 * draw() calls this before updateSlots(), so the balls are drawn after the frames at the same
	 * points.
	 */
	private final void drawFooter() {
		buttons[0].setFrame(3);

		for (int i = 0; i < 3; i++) {
			SpriteManager.drawSpriteScaled(
					slotSymbols[i],
					false,
					leftLayout.xAt(
							(slotX + slotOffsetX[i])),
					leftLayout.yAt(
							(slotY - slotOffsetY[i])),
					leftLayout.scaleWidth(42f),
					leftLayout.scaleHeight(42f), 0f, 0f, 1f, 1f,
					0.25f, 0.5f, 0.5f);
			buttons[i].drawPressedState(false);
		}

		headerText.drawText(headerTitle,
				baseLayout.xAt(363f), baseLayout
						.yAtReversed(63.5f), 4);
		
		headerText.flush();
		buttonText.setScale(1.0f);
		buttonText.drawText(String.valueOf(GameState.levelScore),
				(baseLayout.xAt(363f)),
				(baseLayout.yAtReversed(240f)),
				4);
		buttonText.setScale(0.5f);
		buttonText.flush();
		buttons[0].applyColor();

		if (GameState.gameOver) {
			SpriteManager.drawSpriteScaled(
					R.drawable.text_skip, false,
					leftLayout.xAt(402f),
					leftLayout.yAtReversed(515f),
					leftLayout.scaleWidth(40f),
					leftLayout.scaleHeight(20f), 0.5f, 0.5f);

			SpriteManager.drawSpriteScaled(
					R.drawable.btn_coin_hd2, false,
					leftLayout.xAt(355f),
					leftLayout.yAtReversed(660f),
					leftLayout.scaleWidth(14f),
					leftLayout.scaleHeight(14f), 0.5f, 0.5f);

			buttonText.setScale(0.7f);
			// The price beside the coin: 40 * 2 + 20 gives "100".
			buttonText.drawText(String.valueOf(40 * 2 + 20),
					(leftLayout.xAt(420f)),
					(leftLayout.yAtReversed(660f)),
					4);
			buttonText.setScale(0.5f);
			buttonText.flush();
		}
	}

	/**
	 * Slides the left panel from -240 toward panelTargetA and the right one from 720 toward
	 * panelTargetB. Each panel's text is drawn only on frames that pass its delta test. Text is
	 * placed through baseLayout, except "NO INTERNET", which uses rightLayout.
	 */
	private final void drawPanels() {
		buttonText.setFilterMode(50);

		panelOffset = slotAnimLeft.step(0f, 8f, -240f, panelTargetA, 2f, 1);
		panelOffsetB = slotAnimRight.step(0f, 8f, 720f, panelTargetB, 2f, 1);
		panelDelta = panelOffset - prevPanelOffset;
		prevPanelOffset = panelOffset;

		panelDeltaB = panelOffsetB - prevPanelOffsetB;
		prevPanelOffsetB = panelOffsetB;

		centerLayout.setPosition(panelOffset, 160f, 0.5f, 0.5f);
		rightLayout.setPosition(panelOffsetB, 160f, 0.5f, 0.5f);

		// left results panel
		if (panelDelta <= 0f) {
			// The value is discarded. This tween counts only through isDone() below, and it
			// advances only on frames where this branch runs.
			resultsAnim.step(0f, 8f,
					centerLayout.xAt(480f),
					centerLayout.xAt(240f), 1f, 30);
			headerText.drawText("Local Scores",
					baseLayout.xAt(130f), baseLayout
							.yAtReversed(63.5f), 4);
			if (localScores[0] == 0) {
				scoreText.setScale(0.25f);
				scoreText.drawText("Yet to Complete",
						baseLayout.xAt(115f), baseLayout
								.yAtReversed(230f), 4);
			} else {
				// Rows with a zero score are skipped but keep their position, so row i is always
				// at reversed Y 160 + 40i, e.g. row 0 at 160 and row 4 at 320.
				for (int i = 0; i < 5; i++) {
					if (localScores[i] > 0) {
						rowY = ((int) baseLayout
								.yAtReversed(160f + i * 40f));
						if (selectedRank >= 5) {
							listText.setScale(0.5f);
							listText.drawText((i + 1) + ") "
									+ localScores[i], baseLayout
									.xAt(60f), rowY,
									0);
						} else if (i == selectedRank) {
							highlightPhase = scoreAnim.step(3000f,
									8f, 0f, 1f, 3f, 10);
							highlightScale = Tween.lerp(
									highlightPhase, 0.575f, 0.625f,
									0.575f);
							scoreText.setScale(highlightScale);
							scoreText.drawText((i + 1) + ") "
									+ localScores[i], baseLayout
									.xAt(60f), rowY,
									0);
							// Resetting on completion repeats the pulse for as long as the row is
							// shown.
							if (scoreAnim.isDone()) {
								scoreAnim.reset();
							}
						} else if (i < selectedRank) {
							scoreText.setScale(0.55f);
							scoreText.drawText((i + 1) + ") "
									+ localScores[i], baseLayout
									.xAt(60f), rowY,
									0);
						} else {
							scoreText.setScale(0.55f);
							scoreText.drawText((i + 1) + ") "
									+ localScores[i], baseLayout
									.xAt(60f), rowY,
									0);
						}
					}
				}
			}
			scoreText.flush();
			titleText.flush();
			headerText.flush();
			listText.flush();
		}

		// right panel
		if (panelDeltaB >= 0f) {
			rankText.setFilterMode(40);
			buttonText.setFilterMode(50);
			detailText.setFilterMode(40);
			leaderAnim
					.step(4000f, 8f, baseLayout.xAt(0f),
							baseLayout.xAt(70f), 1f, 30);
			SpriteManager.drawSpriteScaled(R.drawable.fb_level,
					false, baseLayout.xAt(550f), baseLayout
							.yAtReversed(65f), baseLayout
							.scaleWidth(20f), baseLayout
							.scaleHeight(20f), 0.5f, 0.5f);

			headerText.drawText("Leaders",
					(baseLayout.xAt(620f)),
					(baseLayout.yAtReversed(63.5f)),
					4);
			// Checked every frame this branch runs, so the panel switches between the offline,
			// login and leaderboard views as the state changes.
			ConnectionChecker.checkConnectivity(context);
			boolean wifiState = ConnectionChecker.isConnected(false);
			if (wifiState) {
				inviteButton.setVisible(true);
				if (FacebookManager.isLoggedIn()) {
					inviteButton.setupCentered(
							baseLayout.xAt(605f),
							baseLayout.yAtReversed(400f),
							baseLayout.scaleWidth(80f),
							baseLayout.scaleHeight(32f),
							0.5f, 0.5f);
					float buttonLabelV = inviteButton.drawnY;

					// Until the level screen is ready and friend permission is granted, a status
					// message replaces the list. It reads "Connection Failed" once the 25-second
					// timeout from start() has fired; otherwise friendsInvited picks the text.
					if (!LevelScreen.getInstance().isReady()
							|| !FriendsLoader.isPermissionGranted()) {

						if (connectionFailed) {
							detailText.setScale(1f);
							detailText.drawText(
									"Connection Failed",
									(baseLayout
											.xAt(600f)),
									(baseLayout
											.yAtReversed(232f)),
									4);
						} else if (!friendsInvited) {
							detailText
									.drawText(
											"Loading...",
											(baseLayout
													.xAt(600f)),
											(baseLayout
													.yAtReversed(232f)),
											4);
						} else {
							detailText
									.drawText(
											"Invite Friends",
											(baseLayout
													.xAt(600f)),
											(baseLayout
													.yAtReversed(232f)),
											4);
							detailText.drawText("to Compete",
									(baseLayout.xAt(600f)),
									(baseLayout
											.yAtReversed(260f)),
									4);
						}
						detailText.flush();
					} else {
						// Row i puts the score at yAt(315 - 40i), the name 10 scaled units from
						// it, and the rank and avatar at yAt(330 - 40i). Row 0 uses 315 and 330,
						// row 5 uses 115 and 130.
						int maxRows = leaders.length;
						if (leaders.length > 6) {
							maxRows = 6;
						}
						for (int i = 0; i < maxRows; i++) {
							rowY = ((int) baseLayout
									.yAt((315 - i * 40)));

							// Holds a Y coordinate, truncated to an int like rowY.
							int leaderIndex = (int) baseLayout
									.yAt((330 - i * 40));

							// the player's own entry shows the player's real rank
							int rank = leaders[i].path
									.equalsIgnoreCase("Me") ? playerRank : i;
							rankText.drawText((rank + 1) + ")",
									(baseLayout
											.xAt(545f)),
									leaderIndex,
									4);
							detailText
									.setScale(0.75f);
							detailText
									.drawText(
											leaders[i].path,
											(baseLayout
													.xAt(610f)),
											(rowY + baseLayout
													.scaleHeight(10f)),
											0);
							rankText
									.drawText(
											String
													.valueOf(leaders[i].lastUsed),
											(baseLayout
													.xAt(610f)),
											rowY,
											0);
							SpriteManager
									.drawNamedSprite(
											leaders[i].name,
											false,
											(baseLayout.xAt(580f)),
											leaderIndex,
											baseLayout
													.scaleWidth(16f),
											baseLayout
													.scaleHeight(16f),
											0.5f, 0.5f);
						}
						detailText.flush();
						rankText.flush();
					}
					buttonText.setScale(0.485f);
					buttonText.drawStyledText("Invite",
							inviteButton, inviteButton.centerX
									+ (inviteButton.width * 0.1f),
							buttonLabelV,
							4);
					inviteButton.drawFlipped(false);
					buttonText.flush();
				} else {
					inviteButton.setupCentered(
							baseLayout.xAt(605f),
							baseLayout.yAtReversed(400f),
							baseLayout.scaleWidth(80f),
							baseLayout.scaleHeight(32f),
							0.5f, 0.5f);

					detailText.setScale(0.85f);
					detailText.drawText("Login to Compete ",
							(baseLayout.xAt(607.5f)),
							(baseLayout.yAtReversed(222f)),
							4);
					detailText.drawText("with Friends",
							(baseLayout.xAt(607.5f)),
							(baseLayout.yAtReversed(250f)),
							4);
					detailText.flush();

					buttonText.setScale(0.5f);
					float buttonLabelV = inviteButton.drawnY;
					buttonText.drawStyledText("Login",
							inviteButton,
							(baseLayout.xAt(620f)),
							buttonLabelV,
							4);
					inviteButton.drawFlipped(false);
					buttonText.flush();
				}
			} else {
				inviteButton.setVisible(false);
				detailText.setScale(0.9f);
				detailText.drawText("NO INTERNET",
						(rightLayout.xAt(230f)),
						(rightLayout.yAtReversed(290f)),
						4);
				detailText.flush();
				detailText.setScale(0.55f);
			}
		}
		// Finishing depends only on the two slides and resultsAnim; leaderAnim is not tested.
		if (slotAnimLeft.isDone() && slotAnimRight.isDone()
				&& resultsAnim.isDone()) {
			phase = 0;
			finished = true;
		}
	}

	/**
	 * buttons stays null until start() fills it.
	 */
	public final Button2 getRightButton() {
		return buttons[2];
	}

	public final Button2 getCenterButton() {
		return buttons[1];
	}

	/**
	 * Builds the fonts over seven calls, one step per call, returning false six times and true on
	 * the seventh. It then resets initStep to 1, so calling it again rebuilds every font.
	 */
	public final boolean advanceLoad() {
		switch (initStep) {
		case 1:
			textRendererMain = new FontFactory(context);
			textRendererAlt = new FontFactory(
					context);
			textRendererThird = new FontFactory(
					context);
			loadingDone = false;
			initStep++;
			break;
		case 2:
			scoreText = textRendererMain
					.createFont(
							"BD_CARTOON_SHOUT.TTF",
							25f,
							Color.WHITE,
							Color.BLACK, 2f, 6);

			listText = textRendererThird
					.createFont(
							"BD_CARTOON_SHOUT.TTF",
							25f,
							Color.rgb(180, 181, 128),
							Color.BLACK, 2f, 7);
			loadingDone = false;
			initStep++;
			break;
		case 3:
			rankText = textRendererMain.createFont(
					"BD_CARTOON_SHOUT.TTF", 8f, Color.WHITE,
					Color.BLACK, 0f, 6);
			loadingDone = false;
			initStep++;
			break;
		case 4:
			buttonText = textRendererMain
					.createFont(
							"BD_CARTOON_SHOUT.TTF",
							15f,
							Color.WHITE,
							Color.BLACK, 2f, 6);
			loadingDone = false;
			initStep++;
			break;
		case 5:
			headerText = textRendererMain.createFont(
					"BD_CARTOON_SHOUT.TTF", 9.5f, Color.WHITE,
					Color.BLACK, 0f, 4);
			loadingDone = false;
			initStep++;
			break;
		case 6:
			titleText = textRendererAlt
					.createFont(
							"BD_CARTOON_SHOUT.TTF",
							25f,
							Color.rgb(254, 255, 143),
							Color.BLACK, 0f, 7);
			loadingDone = false;
			initStep++;
			break;
		case 7:
			detailText = textRendererAlt.createFont(
					"BD_CARTOON_SHOUT.TTF", 8f, Color.YELLOW,
					Color.BLACK, 0f, 4);
			loadingDone = true;
			initStep = 1;
			break;
		default:
			break;
		}
		return loadingDone;
	}

	public final void setLevelCompleted(boolean completed) {
		levelCompleted = completed;
	}

	/**
	 * Phase 0 draws the fill, the backdrop, the panels, the footer, the slots and, when
	 * GameState.powderCount is below 200, the bonus button; phase 1 draws only the panels and the
	 * footer.
	 */
	public final void draw() {
		switch (phase) {
		case 0:
			GameState.colorRendererA.draw();
			SpriteManager.drawSpriteScaled(baseLayout.kind, false,
					baseLayout.anchorX, baseLayout.anchorY,
					baseLayout.extentX, baseLayout.extentY, 0.5f, 0.5f);

			drawPanels();
			drawFooter();
			updateSlots();
			
			// When an ad reward is ready, the button shows "+25" and a gunpowder icon that shrinks
			// to 85 percent while pressed; otherwise it shows the ad manager's time text.
			if (GameState.powderCount < 200) {
				if (AdManager.getInstance().isRewardAvailable()) {
					buttonText.setScale(0.6f);
					buttonText.drawStyledText("+25",
							bonusButton, bonusButton.centerX,
							baseLayout.yAtReversed(400f),
							4);
				} else {
					buttonText.setScale(0.5f);
					buttonText.drawText(AdManager.getInstance()
							.getTimeText(),
							bonusButton.centerX
									+ (bonusButton.width * 0.1f),
							baseLayout.yAtReversed(400f),
							4);
				}
				bonusButton.drawFlipped(false);
				if (AdManager.getInstance().isRewardAvailable()) {
					float alphaX = 1f;
					if (bonusButton.isPressed()) {
						alphaX = 0.85f;
					}
					SpriteManager
							.drawSpriteAt(
									R.drawable.usegunpowder,
									(bonusButton.centerX + bonusButton.width
											* 0.25f),
									baseLayout.yAtReversed(397.5f),
									baseLayout
											.scaleWidth(alphaX * 16f),
									baseLayout
											.scaleHeight(alphaX * 14f),
									0.5f, 0.5f);
				}

				buttonText.flush();
			}
			break;
		case 1:
			drawPanels();
			drawFooter();
			break;
		}
	}

	/**
	 * As a side effect, moves rightLayout to its final slide position. Returns a strip from
	 * baseLayout X 510 to 685 covering the full 0 to 480 height.
	 */
	public final RectF getLeaderboardBounds() {
		rightLayout.setPosition(panelTargetB, 160f, 0.5f, 0.5f);
		RectF region = new RectF(baseLayout.xAt(510f),
				baseLayout.yAtReversed(90f), baseLayout.xAt(685f),
				baseLayout.yAtReversed(325f));
		RectF region2 = new RectF(baseLayout.xAt(510f), 0f,
				baseLayout.xAt(685f), 480f);
		return region2;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * When temp is 6 or more, the player's entry is copied over slot 5 of the same array so the
	 * last visible row shows the player. For example, temp 9 puts data[9] in row 5, labelled "10)"
	 * when its path is "Me". temp must index into data.
	 */
	public final void setLeaders(int temp, ImageEntry... data) {
		leaders = data;
		if (temp >= 6) {
			data[5] = data[temp];
		}
		playerRank = temp;
	}

	/**
	 * Needs advanceLoad() to have returned true, since the fonts' filter modes are set here.
	 * arraycopy takes exactly three buttons, so mainButtons must hold at least three. Resets every
	 * tween and slot, lays out the buttons and title, and places the bonus button.
	 */
	public final void start(Button2 inviteBtn,
			Button2 bonusBtn, Button2... mainButtons) {
		ScheduledExecutorService executor = Executors
				.newSingleThreadScheduledExecutor();
		leftLayout.setPosition(240f, 160f, 0.5f, 0.5f);
		baseLayout.setPosition(240f, 160f, 0.5f, 0.5f);
		connectionFailed = false;

		ConnectionChecker.checkConnectivity(context);
		boolean isWifiConnected = ConnectionChecker.isConnected(false);

		// Scheduled only when connected and logged in. shutdown() refuses new tasks, but the
		// executor's default policy still runs this delayed check.
		if (isWifiConnected && FacebookManager.isLoggedIn()) {
			// Mark the connection as failed if the state is still 105 after the timeout
			executor.schedule(new Runnable() {
				@Override
				public void run() {
					if (GameState.screen == 105) {
						connectionFailed = true;
					}
				}
			}, 25000, TimeUnit.MILLISECONDS);

			executor.shutdown();
		}

		buttons = new Button2[3];
		System.arraycopy(mainButtons, 0, buttons, 0, buttons.length);
		inviteButton = inviteBtn;
		bonusButton = bonusBtn;
		for (int i = 0; i < 3; i++) {
			slotActive[i] = true;
			slotFlipped[i] = false;
			slotAnims[i].reset();
		}
		slotAnimRight.reset();
		slotAnimLeft.reset();
		resultsAnim.reset();
		leaderAnim.reset();
		closeAnim.reset();
		activeSlot = 0;
		phase = 0;
		spinStartA = 42;
		spinStartB = 42 * 2;
		// Equals the left slide's start value, so the first delta is measured from where the slide
		// begins.
		prevPanelOffset = -240f;
		finished = false;
		highlightPhase = 0f;
		highlightScale = 1f;
		// For example, with leftLayout.extentX 200 and centerLayout.extentX 100, the left target
		// is 240 - (100 + 48) = 92, and the right target is mirrored around 240.
		panelTargetA = 240f - Math.abs(leftLayout.extentX * 0.5f + centerLayout.extentX * 0.48f);
		panelTargetB = 240f + Math.abs(leftLayout.extentX * 0.5f + rightLayout.extentX * 0.48f);

		// Win and game-over layouts put the three buttons at X 110, 250 and 400. A plain loss
		// moves the first two to 180 and 340 and gives buttons[2] the image region 0.285714 to
		// 0.428517.
		if (GameState.hasWon) {
			buttons[0].setupExtended(leftLayout.xAt(110f),
					leftLayout.yAtReversed(585f),
					leftLayout.scaleWidth(36f),
					leftLayout.scaleHeight(36f),
					0.428517f, 0.5f, 0.571428f, 1f, 0.5f, 0.5f);

			buttons[1].setupExtended(leftLayout.xAt(250f),
					leftLayout.yAtReversed(585f),
					leftLayout.scaleWidth(36f),
					leftLayout.scaleHeight(36f),
					0f, 0.5f, 0.142857f, 1f, 0.5f, 0.5f);

			buttons[2].setupExtended(leftLayout.xAt(400f),
					leftLayout.yAtReversed(585f),
					leftLayout.scaleWidth(36f),
					leftLayout.scaleHeight(36f),
					0.571428f, 0.5f, 0.714285f, 1f, 0.5f, 0.5f);

		} else {
			if (!GameState.gameOver) {
				buttons[0].setupExtended(leftLayout.xAt(180f),
						leftLayout.yAtReversed(585f),
						leftLayout.scaleWidth(36f),
						leftLayout.scaleHeight(36f),
						0.428517f, 0.5f, 0.571428f, 1f, 0.5f, 0.5f);

				buttons[1].setupExtended(leftLayout.xAt(340f),
						leftLayout.yAtReversed(585f),
						leftLayout.scaleWidth(36f),
						leftLayout.scaleHeight(36f),
						0f, 0.5f, 0.142857f, 1f, 0.5f, 0.5f);
			} else {
				buttons[0].setupExtended(leftLayout.xAt(110f),
						leftLayout.yAtReversed(585f),
						leftLayout.scaleWidth(36f),
						leftLayout.scaleHeight(36f),
						0.428517f, 0.5f, 0.571428f, 1f, 0.5f, 0.5f);

				buttons[1].setupExtended(leftLayout.xAt(250f),
						leftLayout.yAtReversed(585f),
						leftLayout.scaleWidth(36f),
						leftLayout.scaleHeight(36f),
						0f, 0.5f, 0.142857f, 1f, 0.5f, 0.5f);
			}

			buttons[2].setupExtended(leftLayout.xAt(400f),
					leftLayout.yAtReversed(585f),
					leftLayout.scaleWidth(36f),
					leftLayout.scaleHeight(36f),
					0.285714f, 0.5f, 0.428517f, 1f, 0.5f, 0.5f);
		}
		buttons[0].setFrame(3);
		scoreText.setFilterMode(50);
		titleText.setFilterMode(50);
		listText.setFilterMode(50);
		if (levelCompleted) {
			headerTitle = "Level Completed";
		} else {
			headerTitle = "Level Failed";
		}
		rankText.setFilterMode(40);
		buttonText.setFilterMode(25);
		detailText.setFilterMode(40);
		headerText.setFilterMode(20);
		bonusButton.setupCentered(
				baseLayout.xAt(130f),
				baseLayout.yAtReversed(400f),
				baseLayout.scaleWidth(80f),
				baseLayout.scaleHeight(32f),
				0.5f, 0.5f);
	}

	public final void setSelectedRank(short level) {
		selectedRank = level;
	}

	public final void setLocalScores(int[] scores) {
		localScores = scores;
	}

	public final void setAlpha(float value) {
	}

	public final void setMuted(boolean muted) {
	}

	public final void setInviteButton(Button2 btn) {
		inviteButton = btn;
	}
}
