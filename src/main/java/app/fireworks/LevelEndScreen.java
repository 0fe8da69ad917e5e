/*
 * Runs the game's overlay UI each frame: the powder and coin HUD, the out-of-firepower panel with
 * its row of buyable target slots, the sliding two-tab shop, and the share menu. initNextStep
 * builds buttons and fonts over twelve calls, and updateFrame uses them, so setup must finish
 * first. onTouchEvent only stores the latest event; updateFrame turns it into a pending touch and
 * routes it to the buttons that the current GameState flags make active. Presses come back through
 * accept, which uses handleButtonAction to change shared GameState (coin balance, powder count,
 * shop tab, panel flags) and to start reward fly animations. Input is held off while one of those
 * animations runs.
 */
package app.fireworks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Scroller;
import android.widget.Toast;

import com.ralrozo.an.Webviews.PrivacyConsentDialog;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.slingyshots.GameActivity;
import com.ralrozo.an.slingyshots.R;

import app.ads.AdManager;
import app.ads.Analytics;
import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.game.effects.ExitDialog;
import app.game.effects.GunpowderPopup;
import app.game.effects.RewardAnimator;
import app.game.effects.Tween;
import app.listener.Button2;
import app.listener.SoundListener;
import app.scene.GameScene;
import app.scene.MainMenu;
import app.share.SharePrompt;
import app.social.ConnectionChecker;
import game.entity.Node;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * UI layer of the game: the HUD panels (timer, score, tab icons), the level
 * clear panel, the coin/gunpowder shop, and the share menu.
 */
public final class LevelEndScreen implements SoundListener {

	/**
	 * Reassigned from GameActivity.getActivity() on every initNextStep call; it is null until the
	 * first call and is used to post toastRunnable to the UI thread and to launch purchases.
	 */
	private Activity activity;
	private final Context context;
	
	/**
	 * Set at the end of the constructor and returned by getInstance; updateTimer adds refill
	 * powder through it, so a later construction redirects those calls to the newer object.
	 */
	private static LevelEndScreen instance;
	
	/**
	 * These fields hold references to the shared ScreenLayouts objects, so setPosition and reset
	 * calls made here move the same layouts that other users of ScreenLayouts see.
	 */
	private final Projectile shopCamera = ScreenLayouts.shopPanel;
	private final Projectile hudCamera = ScreenLayouts.outOfFirepowerPanel;
	private final Projectile portraitCamera = ScreenLayouts.hudLeft;
	private final Projectile landscapeCamera = ScreenLayouts.hudRight;

	/**
	 * Created lazily on the first onTouchEvent; it is fed events only while scrolling is enabled,
	 * the out-of-firepower panel is up and the touch lies inside scrollBounds.
	 */
	private GestureDetector gestureDetector;
	private final GestureListener gestureListener;
	/**
	 * onScroll starts it with a zero delta, so getCurrX stays at the start value for the whole
	 * default scroll duration; updateScrolling applies that value on each frame while the scroll
	 * is running.
	 */
	private final Scroller scroller;

	/**
	 * The five arrays below are indexed 0..2 in step with shopButtons: coinPrices is the offline
	 * price fallback, gunpowderCosts is the coin charge on the powder tab, and the amount arrays
	 * are only drawn as labels.
	 */
	private final float[] coinPrices = { 0.99f, 3.99f, 14.99f };
	private final String[] productIds = { "igt.ss.1000coins",
			"igt.ss.5000coins", "igt.ss.25000coins" };
	private final short[] gunpowderCosts = { 1000, 4000, 10000 };
	private final short[] coinAmounts = { 1000, 5000, 25000 };
	private final short[] gunpowderAmounts = { 100, 500, 2000 };
	
	private ExitDialog shareDialog;
	/**
	 * Passed unchanged to the share dialog each time openShareMenu runs.
	 */
	private String[] shareDelays = { "15", "15", "15", "15", "15", "15", "15" }; 

	/**
	 * Built in setup step 9. Its index is the backdrop sprite drawn behind every target slot, and
	 * its endX feeds scrollLimitLow, so setupLevel must not run before that step.
	 */
	private Node bombFrame;

	// Touch state recorded in onTouchEvent and consumed in updateFrame.
	private float touchX, touchY;
	/**
	 * Action copied from the queued MotionEvent; only DOWN, UP and MOVE are recorded, so other
	 * actions leave touchPending unset.
	 */
	private int touchAction;
	/**
	 * Written by onTouchEvent and read once by updateFrame, so when several events arrive between
	 * frames only the newest is processed.
	 */
	private MotionEvent touchEvent;
	private boolean touchPending, touchQueued;
	/**
	 * Design-space touch position with Y flipped (320 minus the converted Y), used only to test
	 * scrollBounds before feeding the gesture detector.
	 */
	private float touchWorldX, touchWorldY;

	// Remaining time until the next gunpowder refill.
	private short minutesLeft, secondsLeft;
	/**
	 * Set by the share buttons on the render side and read by ToastRunnable on the UI thread when
	 * it runs, so the value current at run time is the one used.
	 */
	private byte shareTarget;
	/**
	 * fireAnimating and purchasePending are true while a reward fly animation runs and make isBusy
	 * true; slideIn stays true until the shop slide finishes, and back presses are ignored during
	 * that time.
	 */
	private boolean actionRequested, purchasePending, shareMenuOpen,
			fireAnimating, exitConfirmed, slideIn;

	/**
	 * Passed once to the RewardAnimator constructor.
	 */
	private float aimRadius, aimOffsetX, aimOffsetY;

	/**
	 * Plays the coin and powder fly animations; updateFlight and update return false once their
	 * animation ends, and that result clears the busy flags.
	 */
	private final RewardAnimator physicsWorld;
	private float[] packIconX, packTextX, packX;
	private PointF[] coinPoints;

	/**
	 * Polled with hasElapsed(1.0f, false) as the one-second tick of the refill countdown.
	 */
	private final ElapsedTimer countdownTimer = new ElapsedTimer();
	/**
	 * slideAnimator drives the shop's X position and fadeAnimator the zoom of the end panel; each
	 * is reset when its panel is closed, so the next opening animates again.
	 */
	private final Tween slideAnimator, fadeAnimator;

	private Button2 tabRightButton;
	private Button2 tabLeftButton;

	/**
	 * One per target slot; each button's slot id is its index, which handleButtonAction uses to
	 * index targetSlots, coinPoints and the GameScene shells.
	 */
	private Button2[] levelButtons;
	private Button2 lastPressed;

	/**
	 * Design-space rectangle whose X range clips the slot row (scissor), gates scroll gestures and
	 * limits which level buttons take touches.
	 */
	private RectF scrollBounds;
	private PointF coinPack1Point, coinPack2Point, coinPack3Point;

	/**
	 * stateChanged is the value returned by initNextStep and is true only after the final setup
	 * step; scrollEnabled is true only when setupLevel had four or more targets.
	 */
	private boolean stateChanged, scrollEnabled;
	private boolean timerTicking, refillAllowed;

	/**
	 * toastCode picks the branch ToastRunnable runs; setupStep counts setup calls from 1 to 12 and
	 * then wraps back to 1.
	 */
	private short toastCode, setupStep;

	private FontRenderer timerFont, hintFont, labelFont, buttonFont, headerFont;
	private FontRenderer bigFont, titleFont;
	private FontFactory fontFactory, tinyFont;

	/**
	 * Static, so a second instance's setup replaces the buttons the first one draws and presses.
	 */
	private static Button2 continueButton, endGameButton;
	private Button2 shareCloseButton,
			facebookButton, mailShareButton, otherShareButton, smsButton,
			whatsappButton, reserveShareButton;
	private Button2 coinPack1000Button, coinPack5000Button,
			coinPack25000Button;
	private Button2 watchVideoButton, shareGoButton, dismissButton;

	/**
	 * zoomFrom and zoomTo are set to 0 and 1 in the last setup step, so the end panel grows from
	 * nothing to full size.
	 */
	private float zoomFrom, zoomTo;
	private int zoomSteps;

	/**
	 * endLabel is redrawn on the continue button; refreshEndLabel sets it to "Continue" while
	 * shots remain and to "End Game" otherwise.
	 */
	private String endLabel, shareUrl, timerText;

	/**
	 * Created on the first touch event and posted with runOnUiThread by every handler that shows a
	 * toast or shares.
	 */
	private ToastRunnable toastRunnable;
	/**
	 * Popup that scheduleAdTimer shows, pauseTimer draws and updateFrame animates on every frame.
	 */
	private GunpowderPopup adTimer;

	private float slideOffset, slideProgress, backgroundWidth,
			backgroundHeight;
	private float priceY, coinsLabelX, coinsLabelY, coinIconWidth,
			coinIconHeight, priceRowY;
	/**
	 * scrollLimitLow and scrollLimitHigh bound scrollOffset; scrollMin and scrollMax are the
	 * scrollBounds X edges used to decide which level buttons are touchable.
	 */
	private float scrollLimitHigh, scrollMax, scrollOffset, scrollMin,
			scrollLimitLow, fillRatio;
	
	/**
	 * Powder count snapshot from rememberPowder; a value below 200 enables the countdown in
	 * updateFrame and the refill in tickRefill.
	 */
	private int lastPowder;
	private int gunpowderBackdrop, coinBackdrop, toastDrawable;
	/**
	 * Number drawn beside a coin icon under each slot, indexed like targetSlots.
	 */
	private int[] shotCounts;
	private short targetCount;
	private Button2[] shopButtons;
	private Node[] targetSlots;

	// Metric used to turn the row index into a scroll position.
	private float slotSpacing;

	/**
	 * True from startBilling until GameState.cloudTransition reports it is done, as checked in
	 * refreshBilling.
	 */
	private boolean isBillingReady;

	/**
	 * Builds only what needs no Activity or fonts; the buttons, fonts and layout arrays come later
	 * from initNextStep. bombX and bombY become 96 and 228, the backdrop size later copied into
	 * bombFrame.
	 */
	public LevelEndScreen(Context liveContext) {
		this.context = liveContext;
		
		gestureListener = new GestureListener();
		scroller = new Scroller(this.context);

	    bombX = 40.0f + 56.0f;
		bombY = 240 - 12.0f;
	
		// Places the two HUD anchors at the left and right ends of the top edge (Y 320) of the 480
		// by 320 layout used throughout this class.
		portraitCamera.setPosition(0.0f, 320.0f, 0.5f, 0.5f);
		landscapeCamera.setPosition(480.0f, 320.0f, 0.5f, 0.5f);

		aimOffsetX = 130.0f;
		aimOffsetY = -35.0f;
		aimRadius = 15.0f;

		physicsWorld = new RewardAnimator(portraitCamera, landscapeCamera,
				aimOffsetX, aimOffsetY, aimRadius);
		physicsWorld.setup((short) 1);

		slideAnimator = new Tween();
		fadeAnimator = new Tween();

		timerTicking = false;
		stateChanged = false;

		setupStep = (short) 1;
		shopButtons = new Button2[3];
		// Publish the singleton reference now that state is initialised.
		instance = this;
		// Store link for this package, sent by every share action in ToastRunnable.
		shareUrl = "https://play.google.com/store/apps/details?id="
				+ liveContext.getPackageName();
	}

	private float bombX, bombY;

	/**
	 * Stores a touch in raw event coordinates; updateFrame passes these unchanged to the buttons'
	 * onTouch.
	 */
	private void recordTouch(float x, float y, int action) {
		touchX = x;
		touchY = y;
		touchAction = action;
		touchPending = true;
	}

	/**
	 * Runs on the UI thread because it creates and shows Toasts and starts share intents; which
	 * action it takes depends on the toastCode at the moment it runs.
	 */
	private final class ToastRunnable implements Runnable {

		private Toast toast;

		public ToastRunnable() {
			this.toast = new Toast(context);
			// Shows toasts at the bottom centre, offset upward by
			// SpriteManager.screenToDesignY(200).
			this.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					(int) (SpriteManager.screenToDesignY((200.0f))));
		}

		public void run() {
			// Codes 15 to 18 show a throttled short message through ToastThrottle; code 357 shares
			// instead of showing a toast, and any other code does nothing.
			switch (toastCode) {
			case 15: {
				toastDrawable = R.drawable.gunpowdersingle;
				ToastThrottle.showThrottled(context, toast,
						"Not Enough Coins!", Toast.LENGTH_SHORT);
			}
				break;

			case 16: {
				ToastThrottle.showThrottled(context, toast, "Logging In...",
						Toast.LENGTH_SHORT);
			}
				break;

			case 17: {
				ToastThrottle.showThrottled(context, toast,
						"No Videos Available", Toast.LENGTH_SHORT);
			}
				break;

			case 18: {
				ToastThrottle.showThrottled(context, toast,
						"No Internet Connection.", Toast.LENGTH_SHORT);
			}
				break;

			// Target 5 shares whatever slot state getSlotState reports; any other target shares
			// only when the state is 1, 2 or 3 and does nothing for other states.
			case 357: {
				byte shareAction = SharePrompt.getShareLib().getSlotState(shareTarget);
				if (shareTarget == 5) {
					SharePrompt.getShareLib().share(context,
							shareUrl, shareTarget, "#SLINGYSHOTS");
				} else {
					switch (shareAction) {
					case 1: {
						SharePrompt.getShareLib().share(context, shareUrl,
								shareTarget, "#SLINGYSHOTS");
					}
						break;
					case 2: {
						SharePrompt.getShareLib().share(context, shareUrl,
								shareTarget, "#SLINGYSHOTS");
					}
						break;
					case 3: {
						SharePrompt.getShareLib().share(context, shareUrl,
								shareTarget, "#SLINGYSHOTS");
					}
						break;

					}
				}
			}
				break;

			}

		}

	}

	/**
	 * Dispatches on texture first and slot id second, because several buttons share one texture:
	 * the close texture serves the shop dismiss (1001), end game (1008) and share close (124)
	 * buttons.
	 */
	private void handleButtonAction() {

		switch (lastPressed.getTextureHandle()) {

		case R.drawable.btn_share_go: {
			if (lastPressed.getSlot() == 2016) {
				openShareMenu();
			}
		}
			break;

		// The null-frame texture is used by the two HUD tab buttons (1005 powder, 1006 coins) and
		// by every level slot button, whose slot is its index.
		case R.drawable.nullframe: {

			switch (lastPressed.getSlot()) {

			case 1005: {
				GameState.shopTab = 0;
				GameState.shopOpen = true;
				GameState.endPanelVisible = false;
			}
				break;

			case 1006: {
				GameState.shopTab = 1;
				GameState.shopOpen = true;
				GameState.endPanelVisible = false;
			}
				break;

			// Buys the shell for this slot at the cost stored in the shell button's group. For
			// example, with a balance of 1500 and a cost of 1000, the balance drops to 500,
			// shotCount rises by one and the fly animation starts; with a balance of 900 the coin
			// tab opens instead.
			default: {
				int targetIndex = lastPressed.getSlot();
				Button2 targetButton = GameScene.getInstance().shells[lastPressed
						.getSlot()];
				int itemCost = targetButton.getGroup();
				if (GameState.coinBalance >= itemCost) {
					// Needs targetSlots and coinPoints filled for this index, that is setupLevel
					// and setCoinPoints called beforehand.
					PointF startPoint = new PointF(
							(float) targetSlots[targetIndex].startX,
							(float) targetSlots[targetIndex].startY);
					PointF endPoint = new PointF(
							(float) coinPoints[targetIndex].x,
							(float) coinPoints[targetIndex].y);
					physicsWorld.start(targetSlots[targetIndex].index,
							targetButton, startPoint, endPoint);
					GameState.coinBalance -= itemCost;
					GameState.shotCount++;
					// Blocks all touch routing in updateFrame until updateFlight reports the
					// animation finished.
					fireAnimating = true;
				} else {
					GameState.endPanelVisible = false;
					GameState.shopTab = 1;
					GameState.shopOpen = true;
				}
			}
				break;

			}
		}
			break;

		case R.drawable.btn_blank: {

			// Two-tab (gunpowder / coin) shop selector.
			if (lastPressed.getSlot() == 1010) {

				GameState.shopTab = GameState.shopTab == 0 ? (short) 1 : (short) 0;
			}

			switch (GameState.shopTab) {

			// The powder tab spends coins. With a balance of 4500, pack 1003 costs 4000, leaving
			// 500, and sets purchasePending until physicsWorld.update returns false. A balance
			// that is too low switches to the coin tab and shows toast 15.
			case 0: {
				switch (lastPressed.getSlot()) {

				case 1002: {
					if (GameState.coinBalance >= gunpowderCosts[0]) {
						// Fly start points are recomputed in drawShop on every frame and are null
						// until the shop has been drawn once.
						physicsWorld.setStartPoint(coinPack1Point);
						physicsWorld.setRewardAmount(20);
						GameState.coinBalance -= gunpowderCosts[0];
						purchasePending = true;
					} else {
						GameState.shopTab = 1;
						GameState.shopOpen = true;
						toastCode = 15;
						activity.runOnUiThread(toastRunnable);
					}
				}
					break;

				case 1003: {
					if (GameState.coinBalance >= gunpowderCosts[1]) {
						physicsWorld.setStartPoint(coinPack2Point);
						physicsWorld.setRewardAmount(100);
						GameState.coinBalance -= gunpowderCosts[1];
						purchasePending = true;
					} else {
						GameState.shopTab = 1;
						GameState.shopOpen = true;
						toastCode = 15;
						activity.runOnUiThread(toastRunnable);
					}
				}
					break;

				case 1004: {
					if (GameState.coinBalance >= gunpowderCosts[2]) {
						physicsWorld.setStartPoint(coinPack3Point);
						physicsWorld.setRewardAmount(400);
						GameState.coinBalance -= gunpowderCosts[2];
						purchasePending = true;
					} else {
						GameState.shopTab = 1;
						GameState.shopOpen = true;
						toastCode = 15;
						activity.runOnUiThread(toastRunnable);
					}
				}
					break;

				}

			}
				break;

			// The coin tab does not credit coins here: it stores the fly start and amount on the
			// animator and hands the product id to the billing source.
			case 1: {
				switch (lastPressed.getSlot()) {

				case 1002: {

					physicsWorld.setStartPoint(coinPack1Point);
					physicsWorld.setRewardAmount(100);
					Analytics.logPurchase("igt.ss.1000coins", 1000);
					GameActivity.billingSource.launchPurchase(activity,
							"igt.ss.1000coins");

				}
					break;

				case 1003: {

					physicsWorld.setStartPoint(coinPack2Point);
					physicsWorld.setRewardAmount(1000);
					GameActivity.billingSource.launchPurchase(activity,
							"igt.ss.5000coins");

				}
					break;

				case 1004: {

					physicsWorld.setStartPoint(coinPack3Point);
					physicsWorld.setRewardAmount(5000);
					GameActivity.billingSource.launchPurchase(activity,
							"igt.ss.25000coins");

				}
					break;

				}
			}
				break;

			}
		}
			break;

		case R.drawable.btn_close: {
			switch (lastPressed.getSlot()) {

			// Share-menu close. An interstitial is requested only when a billing source exists,
			// nothing has been bought and GameState.notificationDelayDone is set; showDialog(95)
			// is the same call closeShareDialog makes.
			case 124: {
				if (GameActivity.billingSource != null
						&& !GameActivity.billingSource.hasAnyPurchase()
						&& GameState.notificationDelayDone) {
					Ad_Handler.ad_ints_displayAd();
				}
				shareDialog.showDialog(95);
			}
				break;

			// Shop dismiss, also reached from handleBackPressed.
			case 1001: {
				slideAnimator.reset();
				// On screen 103 a pending level start is carried over. For example, with
				// powderCount 30 and levelCost 20, the music and OK buttons are pressed on
				// GameScene to start the level; with powderCount 10 the start request is dropped.
				// pendingLoad is cleared in both cases.
				if (GameState.screen == 103) {
					exitConfirmed = true;
				
					GameState.pendingLoad = GameState.startRequested;
				}
				GameState.reset = false;
				GameState.endPanelVisible = true;
				if (GameState.powderShort) {
					GameState.powderShort = false;
				}
				if (GameState.shopOpen) {
					GameState.shopOpen = false;
				}
				if (GameState.pendingLoad) {
					if (GameState.screen == 103) {

						if (exitConfirmed) {
							exitConfirmed = false;
							GameState.hudVisible = false;
							if (GameState.powderCount >= GameState.levelCost) {
								GameScene.getInstance().accept(
										GameScene.getInstance().musicButton);
								GameScene.getInstance().accept(
										GameScene.getInstance().okButton);
							} else {
								GameState.startRequested = false;
								GameState.pendingLoad = false;
							}

						}

					}
					GameState.pendingLoad = false;
				}

			}
				break;

			// End game. It shares its logic with the continue button (1007) but also closes the
			// shop.
			case 1008: {
				// checkOutOfShots must run before outOfShots is read below; with shots left and at
				// least one shell bought, the level advances, and otherwise the level is marked as
				// ending.
				GameScene.getInstance().checkOutOfShots();
				GameScene.getInstance().resumeWorld();
				if (!GameState.outOfShots && GameState.shotCount > 0) {
					GameScene.getInstance().advanceLevel();
					GameState.endPending = true;
					GameState.firstEnd = true;
					GameState.gameOver = false;
				} else {
					GameState.levelEnding = true;
				}
				GameState.hudVisible = false;
				GameState.shopOpen = false;
				GameState.outOfFirepower = false;
				// Resetting the zoom makes the end panel grow in again the next time it is shown.
				fadeAnimator.reset();
			}
				break;
			
			
			}
		}
			break;

		case R.drawable.btn_blank_green1: {
			if (lastPressed.getSlot() == 1007) {
				
				
				GameScene.getInstance().checkOutOfShots();
				
				GameScene.getInstance().resumeWorld();
				if (!GameState.outOfShots && GameState.shotCount > 0) {
					GameScene.getInstance().advanceLevel();
					GameState.endPending = true;
					GameState.firstEnd = true;
					GameState.gameOver = false;
				} else {
					GameState.levelEnding = true;
				}
				GameState.hudVisible = false;
				GameState.outOfFirepower = false;
				fadeAnimator.reset();

			}
		}
			break;
			
		// Each share button stores its own slot id as shareTarget (0, 1, 2, 4 or 5) and lets
		// ToastRunnable perform the share on the UI thread.
		case R.drawable.share_fb : {
			shareTarget = 1;
			toastCode = 357;
			activity.runOnUiThread(toastRunnable);	
		}
			break;
			
		case R.drawable.share_mail : {
			shareTarget = 4;
			toastCode = 357;
			activity.runOnUiThread(toastRunnable);	
		}
			break;

			
		case R.drawable.share_other : {
			shareTarget = 5;
			toastCode = 357;
			activity.runOnUiThread(toastRunnable);	
		}
		break;
		
		case R.drawable.share_sms : {
			shareTarget = 0;
			toastCode = 357;
			activity.runOnUiThread(toastRunnable);	
		}
			break;
		case R.drawable.share_whatsapp : {
			shareTarget = 2;
			toastCode = 357;
			activity.runOnUiThread(toastRunnable);	
		}
			break;
			
		}

	}

	/**
	 * Draws the end panel scaled by the fade tween, so the backdrop, button rectangles, slot
	 * sprites and text all grow together; positions are recomputed on each frame from hudCamera.
	 */
	private void drawLevelEnd() {
		float scaleFactor = fadeAnimator.step((float) 2000.0f, (float) 8.0f,
				zoomFrom, zoomTo, (float) 2.0f, zoomSteps);
		hudCamera.reset(240.0f, 160.0f,
				backgroundWidth * scaleFactor,
				backgroundHeight * scaleFactor, 0.5f, 0.5f);

		SpriteManager.drawSpriteScaled(hudCamera.kind, false, hudCamera.posX,
				hudCamera.posY, hudCamera.extentX, hudCamera.extentY,
				0.5f, 0.5f);
		endGameButton.setupCentered(
				(float) hudCamera.xAt((float) 456.0f),
				(float) hudCamera.yAtReversed((float) 50.0f),
				hudCamera.scaleWidth((float) 36.0f),
				hudCamera.scaleHeight((float) 36.0f), 0.5f, 0.5f);
		continueButton.setupCentered(
				(float) hudCamera.xAt((float) 237.0f),
				(float) hudCamera.yAtReversed((float) 120.0f),
				hudCamera.scaleWidth((float) 80.0f),
				hudCamera.scaleHeight((float) 32.0f), 0.5f, 0.5f);
		endGameButton.drawFlipped(false);
		continueButton.drawFlipped(false);

		// Clips to the scrollBounds X range across the full height, so slots scrolled past the
		// row's edges are cut off.
		SpriteManager.enableScissor(scrollBounds.left, 0f,
				scrollBounds.width(),
				320.0f);
		for (int iteration = 0; iteration < targetCount; ++iteration) {
			SpriteManager
					.drawSpriteScaled(
							bombFrame.index,
							false,
							new float[] {
									(float) targetSlots[iteration].startX,
									(float) targetSlots[iteration].startY,
									hudCamera
											.scaleWidth((float) (64.0f * scaleFactor)),
									hudCamera
											.scaleHeight((float) (64.0f * scaleFactor)),
									(float) 0.5f, (float) 0.5f });
		}
		headerFont.setScale((float) (0.75f * scaleFactor));
		for (int iteration = 0; iteration < targetCount; ++iteration) {
			// The slot icon is drawn outside the sprite batch with its own transform, and the
			// batch is restarted before the coin icon and the count are drawn.
			SpriteManager.endBatch();
			SpriteManager.drawWithTransform(
					(float) targetSlots[iteration].startX,
					(float) hudCamera.yAtReversed((float) 272.0f),
					0.0f, 180f, 0.0f, 0.0f, 1f);
			SpriteManager.drawSpriteScaled(
					targetSlots[iteration].index, false,
					new float[] {
							(float) targetSlots[iteration].startX,
							(float) hudCamera
									.yAtReversed((float) 272.0f),
							hudCamera
									.scaleWidth((float) (32.0f * scaleFactor)),
							hudCamera
									.scaleHeight((float) (32.0f * scaleFactor)),
							(float) 0.5f, (float) 0.5f });
			SpriteManager.beginBatch();
			headerFont.setScale((float) (0.9f * scaleFactor));

			// The coin icon sits a quarter of the slot width left of centre and the count 7.5
			// percent right of it, using the slot's endX as its width.
			SpriteManager
					.drawSpriteScaled(
							R.drawable.btn_coin_hd2,
							false,
							new float[] {
									((float) targetSlots[iteration].startX - (float) targetSlots[iteration].endX
											* 0.25f),
									(float) hudCamera
											.yAtReversed((float) 318.0f),
									hudCamera
											.scaleWidth((float) (12.0f * scaleFactor)),
									hudCamera
											.scaleHeight((float) (12.0f * scaleFactor)),
									(float) 0.5f, (float) 0.5f });
			headerFont
					.drawText(
							String.valueOf(shotCounts[iteration]),
							((float) targetSlots[iteration].startX + (float) targetSlots[iteration].endX
									* 0.075f),
							hudCamera.yAtReversed((float) 318.0f),
							4);
			levelButtons[iteration].drawFlipped(false);
		}
		headerFont.setScale((float) (0.8f * scaleFactor));
		headerFont.drawText("Out of Firepower",
				hudCamera.xAt((float) 237.0f),
				hudCamera.yAtReversed((float) 40.0f),
				4 );
		headerFont.drawText(endLabel, (float) continueButton.centerX,
				hudCamera.yAtReversed((float) 120.0f),
				4 );
				
		headerFont.flush();
		SpriteManager.disableScissor();
		// Scrolling is applied only after the zoom finishes, so slots keep their setupLevel
		// positions while the panel grows.
		if (fadeAnimator.isDone()) {

			updateScrolling();
		}
	}

	/**
	 * Mode 0 slides the powder backdrop in from X -240 and mode 1 the coin backdrop from X 480,
	 * both moving toward the centre at 240. The whole layout is recomputed on every frame so the
	 * buttons follow the slide.
	 */
	private void drawShop(short shopMode) {
		switch (shopMode) {

		case 0: {
			shopCamera.kind = gunpowderBackdrop;
			slideOffset = -240.0f;
		}
			break;

		case 1: {
			shopCamera.kind = coinBackdrop;
			slideOffset = 480.0f;
		}
			break;
		}
		slideIn = true;
		float easeValue = slideProgress = slideAnimator.step(3000.0f, 8.0f,
				(float) slideOffset, 240.0f, (float) 2.0f, 1);
		shopCamera.setPosition(easeValue, 160.0f, 0.5f,
				0.5f);

		SpriteManager.drawSpriteScaled(shopCamera.kind, false, shopCamera.posX,
				shopCamera.posY, shopCamera.extentX, shopCamera.extentY,
				0.5f, 0.5f);

		// While the level's powder cost is unmet, the pack row moves down 50 units to make room
		// for the required-powder line.
		if (GameState.shopTab == 0 && GameState.powderShort) {
			coinPack1000Button.setupCentered(
					(float) shopCamera.xAt((float) 172.0f),
					(float) shopCamera.yAtReversed((float) 392.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
			coinPack5000Button.setupCentered(
					(float) shopCamera.xAt((float) 372.0f),
					(float) shopCamera.yAtReversed((float) 392.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
			coinPack25000Button.setupCentered(
					(float) shopCamera.xAt((float) 574.0f),
					(float) shopCamera.yAtReversed((float) 392.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
		} else {
			coinPack1000Button.setupCentered(
					(float) shopCamera.xAt((float) 172.0f),
					(float) shopCamera.yAtReversed((float) 342.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
			coinPack5000Button.setupCentered(
					(float) shopCamera.xAt((float) 372.0f),
					(float) shopCamera.yAtReversed((float) 342.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
			coinPack25000Button.setupCentered(
					(float) shopCamera.xAt((float) 574.0f),
					(float) shopCamera.yAtReversed((float) 342.0f),
					(float) shopCamera.scaleWidth((float) 64.0f),
					(float) shopCamera.scaleHeight((float) 32.0f),
					0.5f, 0.5f);
		}
		dismissButton.setupCentered(
				(float) shopCamera.xAt((float) 688.0f),
				(float) shopCamera.yAtReversed((float) 60.0f),
				(float) shopCamera.scaleWidth((float) 36.0f),
				(float) shopCamera.scaleHeight((float) 36.0f),
				0.5f, 0.5f);
	priceY = shopCamera
				.yAtReversed((float) 352.0f);
		watchVideoButton.setupCentered(
				(float) shopCamera.xAt((float) 372.0f),
				(float) shopCamera.yAtReversed((float) 475.0f),
				(float) shopCamera.scaleWidth((float) 72.0f),
				(float) shopCamera.scaleHeight((float) 32.0f),
				0.5f, 0.5f);
		shareGoButton.setupCentered(
				(float) shopCamera.xAt((float) 175.0f),
				(float) shopCamera.yAtReversed((float) 475.0f),
				(float) shopCamera.scaleWidth((float) 72.0f),
				(float) shopCamera.scaleHeight((float) 32.0f),
				0.5f, 0.5f);
		coinPack1000Button.drawFlipped(false);
		coinPack5000Button.drawFlipped(false);
		coinPack25000Button.drawFlipped(false);

		// Label and icon positions derive from the button rectangles just set up, so this must
		// follow the setupCentered calls.
		coinsLabelX = shopCamera.xAt((float) 374.0f);
		coinsLabelY = shopCamera
				.yAtReversed((float) 60.0f);
		packIconX[0] = coinPack1000Button.drawnX
				+ coinPack1000Button.drawnWidth * 0.22f;
		packIconX[1] = coinPack5000Button.drawnX
				+ coinPack5000Button.drawnWidth * 0.22f;
		packIconX[2] = coinPack25000Button.drawnX
				+ 0.22f * coinPack25000Button.drawnWidth;

		packTextX[0] = packIconX[0] + coinPack1000Button.drawnWidth * 0.35f;
		packTextX[1] = packIconX[1] + coinPack5000Button.drawnWidth * 0.35f;
		packTextX[2] = packIconX[2] + coinPack25000Button.drawnWidth * 0.37f;

		packX[0] = shopCamera.xAt((float) 172.0f);
		packX[1] = shopCamera.xAt((float) 365.0f);
		packX[2] = shopCamera.xAt(572.5f);	
		
		coinPack1Point = new PointF(packX[0],
				shopCamera.yAtReversed((float) 250.0f));
		coinPack2Point = new PointF(packX[1],
				shopCamera.yAtReversed((float) 250.0f));
		coinPack3Point = new PointF(packX[2],
				shopCamera.yAtReversed((float) 250.0f));

		SpriteManager.drawSpriteScaled(R.drawable.btn_close, false,
				new float[] { (float) dismissButton.centerX,
						(float) dismissButton.centerY,
						(float) dismissButton.drawnWidth,
						(float) dismissButton.drawnHeight,
						0.5f, 0.5f });
		priceRowY = shopCamera.yAtReversed(272.5f);

		switch (GameState.shopTab) {

		case 0: {

			float packCenterTextY = shopCamera.yAtReversed((float) 262.5f);
			float straightTextRotation = shopCamera.yAtReversed((float) 212.5f);
			float coinIconY = shopCamera.yAtReversed((float) 340.0f);
			float arcTextRotation = shopCamera.yAtReversed((float) 342.0f);


			// Shifts every powder-tab row down 50 to match the lowered buttons and draws the level
			// cost above them.
			if (GameState.powderShort) {
				straightTextRotation = shopCamera.yAtReversed((float) 262.5f);
				coinIconY = shopCamera.yAtReversed((float) 390.0f);
				packCenterTextY = shopCamera.yAtReversed((float) 312.5f);
				arcTextRotation = shopCamera.yAtReversed((float) 392.0f);

				bigFont.setScale(0.90f);
				bigFont.drawText(String.valueOf(GameState.levelCost),
						shopCamera.xAt((float) 130.0f),
						shopCamera
								.yAtReversed((float) 145.5f),
						4);
				bigFont.setScale(0.75f);
				SpriteManager.drawSpriteScaled(R.drawable.gunpowdersingle,
						false, shopCamera.xAt((float) 165.0f),
						shopCamera
								.yAtReversed((float) 145.5f),
						shopCamera.scaleWidth((float) 16.0f),
						shopCamera.scaleHeight((float) 16.0f),
						0.5f, 0.5f);
				shopCamera.xAt((float) 165.0f);
				shopCamera.scaleWidth(SpriteManager.getScale() * 2.0f + 95.0f);
				bigFont.drawText("required to play this level",
						shopCamera.xAt((float) 430.0f),
						shopCamera
								.yAtReversed((float) 145.5f),
						4);
				bigFont.flush();
			}

			SpriteManager.drawSpriteScaled(
					R.drawable.shop_gunpowder_strip, false,
					shopCamera.xAt((float) 375.0f),
					straightTextRotation,
					shopCamera.scaleWidth((float) 225.0f),
					shopCamera.scaleHeight((float) 65.0f), 0.5f, 0.5f);

			coinIconWidth = shopCamera.scaleWidth((float) 16.0f);
			coinIconHeight = shopCamera
					.scaleHeight((float) 16.0f);
			bigFont.setScale(0.85f);
			// Each of the three packs draws a coin icon, its coin cost styled on its button, and
			// its powder amount centred on the pack.
			for (int iteration = 0; iteration < 3; ++iteration) {

				SpriteManager.drawSpriteScaled(R.drawable.btn_coin_hd2,
						false, packIconX[iteration],
						coinIconY, coinIconWidth,
						coinIconHeight, 0.5f, 0.5f);

				bigFont.drawStyledText(String.valueOf(gunpowderCosts[iteration]),
						shopButtons[iteration],
						packTextX[iteration], arcTextRotation,
						4);

				bigFont.drawText(String.valueOf(gunpowderAmounts[iteration]),
						packX[iteration],
						packCenterTextY, 4);
				bigFont.flush();
			}

			labelFont.drawText("FirePower", coinsLabelX,
					coinsLabelY, 4);
			
			shareGoButton.drawFlipped(false);
			bigFont.setScale(0.75f);
			if(shareGoButton.isVisible()) {
			bigFont.drawStyledText( "Share", shareGoButton,
					shopCamera.xAt((float) 190.0f),
					shopCamera
							.yAtReversed((float) 475.0f),
					4);
			}

			// The video and share row appears only below 200 powder, the same condition under
			// which updateFrame lets those buttons take touches.
			if (GameState.powderCount < 200) {

				if (AdManager.getInstance().isRewardAvailable()) {
					bigFont.setScale(0.8f);
					bigFont.drawStyledText(
							"+25",
							watchVideoButton, watchVideoButton.centerX,
							watchVideoButton.centerY,
							4);
				} else {
					bigFont.setScale(0.65f);
					bigFont.drawText(
							AdManager.getInstance().getTimeText(),
							watchVideoButton.centerX
									+ watchVideoButton.width
									* 0.1f,
							watchVideoButton.centerY,
							4);
				}

				watchVideoButton.drawFlipped(false);

				if (AdManager.getInstance().isRewardAvailable()) {
					float watchVideoButtonScale = 1.0f;
					// The powder icon shrinks to 85 percent while the button is held.
					if (watchVideoButton.isPressed()) {
						watchVideoButtonScale = 0.85f;
					}

					SpriteManager
							.drawSpriteAt(
									R.drawable.usegunpowder,
									new float[] {
											watchVideoButton.centerX
													+ watchVideoButton.width
													* 0.25f,
											watchVideoButton.centerY,
											shopCamera
													.scaleWidth((float) (16.0f * watchVideoButtonScale)),
											shopCamera
													.scaleHeight((float) (14.0f * watchVideoButtonScale)),
											0.5f, 0.5f });
				}
				bigFont.flush();
			}
		}
			break;

		case 1: {

			for (int iteration = 0; iteration < 3; ++iteration) {
				bigFont.setScale(1.0f);
				bigFont.drawText(String.valueOf(coinAmounts[iteration]),
						packX[iteration], priceRowY, 4);
				String trimmedProductId = GameActivity.billingSource.getPriceOrDefault(
						productIds[iteration], "**/**$" + coinPrices[iteration]);

				ConnectionChecker.checkConnectivity(context);
				if (ConnectionChecker.isConnected(false)) {
					buttonFont.setScale((float) (0.825f));
					buttonFont.drawText(
							trimmedProductId,
							(float) shopButtons[iteration].centerX,
							priceY, 1);
				} else {
					if (trimmedProductId.contains("**/**$")) {
						buttonFont.setScale((float) (1.0f));
						buttonFont.drawText(
								"$" + coinPrices[iteration],
								packX[iteration], priceY, 4);
					} else {
						buttonFont.setScale((float) (0.825f));
						buttonFont.drawText(
								trimmedProductId,
								(float) shopButtons[iteration].centerX,
								priceY, 1);
					}
				}
			}


			labelFont.drawText("Coins", coinsLabelX,
					coinsLabelY, 4);
			
		}
			break;
		}

		// The ad-removal note is shown only on the coin tab and only while nothing has been
		// bought.
		if (GameState.shopTab == 1 && !GameActivity.billingSource.hasAnyPurchase()) {
			bigFont.setScale(0.65f);
			bigFont.drawText(
					"*Any Purchase will Remove Ads*",
					shopCamera.xAt((float) 360.0f),
					shopCamera
							.yAtReversed((float) 430.0f),
					4);
		}

		bigFont.flush();
		labelFont.flush();
		buttonFont.flush();
		// Clearing slideIn here lets handleBackPressed close the shop again.
		if (slideAnimator.isDone()) {
			slideIn = false;
		}
	}

	/**
	 * The shop's dimming layer is drawn before the HUD so the tabs and counters stay on top of it.
	 */
	private void drawHud() {
		if (GameState.shopOpen) {
			
			GameState.colorRendererA.draw();
		}
		physicsWorld.draw();

		tabLeftButton.drawFlipped(false);
		tabRightButton.drawFlipped(false);
		timerFont.drawText(
				Short.toString(GameState.powderCount),
				tabLeftButton.centerX + portraitCamera.scaleHeight(1.5f),
				physicsWorld.getIconY() - portraitCamera
						.scaleHeight(5.25f),
				4);
		timerFont
				.drawText(Integer.toString(GameState.coinBalance), tabRightButton.centerX
						+ portraitCamera.scaleHeight(2.0f),
								physicsWorld.getIconY() - landscapeCamera
                               .scaleHeight(5.25f),
						4);
		// The timer text is drawn smaller and the scale is restored to 1 so the next counters
		// drawn with this font are not shrunk.
		timerFont.setScale( 0.625f);
		timerFont
				.drawText(timerText, tabLeftButton.centerX - portraitCamera.scaleHeight(3.00f),
						physicsWorld.getTargetX(),
						4);
		timerFont.setScale( 1.0f);
		timerFont.flush();
	}

	/**
	 * While the scroll runs, each frame moves scrollOffset by twice the scroller's X, clamps it
	 * between the limits and places slot i at scrollOffset plus i times slotSpacing. A positive
	 * drag distance (finger moving left) lowers the offset and moves the row left.
	 */
	private void updateScrolling() {
		if (scroller.computeScrollOffset()) {
			scrollOffset -= 2.0f * scroller.getCurrX();     		
			if (scrollOffset < scrollLimitLow) {
				scrollOffset = scrollLimitLow;
			} else if (scrollOffset > scrollLimitHigh) {
				scrollOffset = scrollLimitHigh;
			}
			for (int iteration = 0; iteration < targetCount; ++iteration) {
				targetSlots[iteration].startX = (float) hudCamera.xAt((float) (scrollOffset + (iteration * slotSpacing)) );
				levelButtons[iteration]
						.setSound((short) 111);
				levelButtons[iteration].setupCentered(
						targetSlots[iteration].startX,
						hudCamera.yAtReversed((float) 284.0f),
						(float) hudCamera.scaleWidth((float) 48.0f), hudCamera
								.scaleHeight(48.0f), 0.5f, 0.5f);
			}
		}
	}

	/**
	 * Runs the refill countdown only below 200 powder. Each elapsed second takes one from
	 * remainingTime; at zero it restarts at 599 and adds 10 powder, capped so that 195 becomes 200
	 * rather than 205. The time 125 is shown as "02 : 05".
	 */
	private void updateTimer() {

		if (GameState.powderCount < 200) {

			timerTicking = countdownTimer.hasElapsed(1.0f, false);
			if (timerTicking) {
				if (GameState.remainingTime > 0) {
					GameState.remainingTime -= 1;
				} else {
					GameState.remainingTime = 599;
					if (GameState.powderCount < 200) {
						LevelEndScreen.getInstance().addPowder(10);
						if (GameState.powderCount > 200) {
							GameState.powderCount = 200;
						}
					}
				}
			}
			minutesLeft = (short) (GameState.remainingTime / 60);
			secondsLeft = (short) (GameState.remainingTime % 60);
		}
		fillRatio = (float) GameState.powderCount / (float) 200;
		if (fillRatio > 1.0f) {
			fillRatio = 1.0f;
		}
		if (GameState.powderCount < 200) {
			timerText = (String
					.format(Locale.ENGLISH, "%02d", minutesLeft))
					+ " : "
					+ (String.format(Locale.ENGLISH, "%02d", secondsLeft));
		} else {
			timerText = "FULL";
		}
	}

	/**
	 * Rechecks shots on every frame while out of firepower, so the label follows purchases made on
	 * the panel.
	 */
	private void refreshEndLabel() {

			GameScene.getInstance().checkOutOfShots();
			if (!GameState.outOfShots) {
				endLabel = "Continue";
			} else {
				endLabel = "End Game";
			}

	}

	/** Singleton accessor. */
	public static LevelEndScreen getInstance() {
		return instance;
	}

	/**
	 * Once set by startBilling, the flag stays true only while the cloud transition is still
	 * running.
	 */
	private void refreshBilling() {
		if (isBillingReady) {
			isBillingReady = GameState.cloudTransition.isTransitionDone();
		}
	}

	/**
	 * Keeps the array as passed; level purchases index it by slot, so it needs at least as many
	 * points as there are targets.
	 */
	public void setCoinPoints(PointF... points) {
		this.coinPoints = points;
	}

	/**
	 * Back is ignored during fly or purchase animations and while the shop slides; otherwise it
	 * closes the shop through the same path as the dismiss button.
	 */
	public void handleBackPressed() {
		if (isBusy()) {
			return;
		}
		if (!slideIn && GameState.shopOpen) {

			accept(dismissButton);
		}
	}

	public void openPowderShop() {
		GameState.shopTab = 0;
		GameState.shopOpen = true;
		GameState.hudVisible = true;
	}

	/**
	 * Lays out the slot row after setup step 9. One target sits at 240; two at 160 and 308; three
	 * at 115, 243 and 371; four or more start at 110 with a spacing of 128 and become scrollable.
	 * An empty array fails at levelButtons[0].
	 */
	public void setupLevel(int[] targetIndices, int[] shotCounts) {

		targetCount = (short) targetIndices.length;
		targetSlots = new Node[targetCount];
		this.shotCounts = shotCounts;
		levelButtons = new Button2[targetCount];

		scrollEnabled = false;
		// Lay the row out centred and only page when it will not fit.
		int rowX;
		boolean paged = false;
		switch (targetCount) {
		case 1:
			rowX = 240;
			slotSpacing = 0f;
			break;
		case 2:
			rowX = 160;
			slotSpacing = 148f;
			break;
		case 3:
			rowX = 115;
			slotSpacing = 128f;
			break;
		default:
			rowX = 110;
			slotSpacing = 128f;
			paged = true;
			break;
		}
		scrollEnabled = paged;
		for (int iteration = 0; iteration < targetCount; ++iteration) {
			// Each slot node stores its centre in startX and startY and its 48 by 48 size in endX
			// and endY, which the button copies.
			targetSlots[iteration] = new Node(targetIndices[iteration],
					(float) hudCamera.xAt((float) (rowX + (iteration * slotSpacing))),
					(float) hudCamera.yAtReversed((float) 284.0f),
					(float) hudCamera.scaleWidth((float) 48.0f),
					hudCamera.scaleHeight(48.0f));
			levelButtons[iteration] = new Button2(
					R.drawable.nullframe, iteration);
			levelButtons[iteration].setupCentered(
					targetSlots[iteration].startX, targetSlots[iteration].startY,
					targetSlots[iteration].endX, targetSlots[iteration].endY, 0.5f, 0.5f);
			levelButtons[iteration].setVisible(true);
			levelButtons[iteration].setSound((short) 111);
			levelButtons[iteration].setListener(this);
		}

		scrollLimitHigh = rowX;
		scrollOffset = rowX;
		// For five targets: 300 - (int)(96 + 4 * 128) = -308, so scrollOffset ranges from -308 up
		// to the starting 110.
		scrollLimitLow = (300)
				- ((int)(bombFrame.endX + (targetCount - 1) * slotSpacing ));

		scrollMax = scrollBounds.right;
		scrollMin = scrollBounds.left;

		levelButtons[0].setFrame(targetCount);
		SpriteManager.beginSpriteBatch(bombFrame.index, targetCount);
	}

	/**
	 * Advances the button's image id by one, sets GameState.firstEnd and shows the button if it
	 * was hidden.
	 */
	public void applyUpgrade(final Button2 targetButton) {
		int currentFrame = targetButton.getImageId();
		targetButton.setImageId((short) (currentFrame + 1));
		GameState.firstEnd = true;
		if (!targetButton.isVisible()) {
			targetButton.setVisible(true);
		}
	}

	/**
	 * The SoundListener callback that this class registers on every button it creates. It records
	 * the press, lets MainMenu close its panels, runs the shared dispatch, and then handles the
	 * video button on its own.
	 */
	@Override
	public void accept(final Button2 selectedButton) {
		this.lastPressed = selectedButton;
		MainMenu.getInstance().closePanelsOnPress(lastPressed);
		handleButtonAction();
		this.actionRequested = true;
		switch (lastPressed.getTextureHandle()) {
		case R.drawable.btn_watchvideogo:
			if (lastPressed.getSlot() == 2017) {

				ConnectionChecker.checkConnectivity(context);
				// A video is offered only while AdManager allows a reward. A failed connectivity
				// check shows toast 18, a missing video starts caching and shows toast 17, and
				// otherwise the video plays.
				if (AdManager.getInstance().isRewardAvailable()) {

					if (ConnectionChecker.isConnected(true)) {

						if (!Ad_Handler.hasInternetConn(context)) {

							toastCode = 18;
							activity.runOnUiThread(toastRunnable);
						} else {
							if (!IGT_Ad_RewardVideoAdManager
									.isRewardVideoAvailable()) {
								IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
								toastCode = 17;
								activity.runOnUiThread(toastRunnable);
							} else {
								IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
							}
						}

					} else {
						toastCode = 18;
						activity.runOnUiThread(toastRunnable);
					}
				}
			}
			break;

		}
	}

	/**
	 * No cap is applied here; updateTimer caps the count at 200 after calling this.
	 */
	public void addPowder(int amount) {
		GameState.powderCount += amount;
	}

	/**
	 * Screen 103 keeps the earlier snapshot, so the refill decision is not changed on that screen.
	 */
	public void rememberPowder(final int screen) {
		if (screen != 103) {
			lastPowder = GameState.powderCount;
		}
	}

	/**
	 * Any pack other than 0 always costs powder; in pack 0 levels below freeLevels are free, so
	 * with freeLevels 5, level 4 is free and level 5 costs.
	 */
	public boolean levelCostsPowder() {
		if (GameState.pack != 0) {
			return true;
		} else {
			return GameState.levelIndex >= GameState.freeLevels;
		}
	}

	/**
	 * When checkRefill allowed it, adds one level cost capped at 200 (190 plus 20 gives 200) and
	 * returns false; otherwise it changes nothing and returns true.
	 */
	public boolean tickRefill() {
		if (refillAllowed == true) {
			if (GameState.powderCount >= 200) {
				GameState.powderCount = 200;
			} else {
				GameState.powderCount = (short) Math.min(GameState.powderCount
						+ GameState.levelCost, 200);
			}
			return false;
		}

		return true;
	}

	/**
	 * Feeds the share dialog buttons only; coordinates are passed unchanged.
	 */
	public void dispatchTouch(float worldX, float worldY, int action) {
		shareCloseButton.onTouch(worldX, worldY, action);
		facebookButton.onTouch(worldX, worldY, action);
		smsButton.onTouch(worldX, worldY, action);
		mailShareButton.onTouch(worldX, worldY, action);
		whatsappButton.onTouch(worldX, worldY, action);
		otherShareButton.onTouch(worldX, worldY, action);
	}

	public void onEndGameClicked() {
		accept(endGameButton);
	}

	public void closeShareDialog() {
		shareDialog.showDialog(95);
	}

	public void pauseTimer() {
		adTimer.draw();
	}

	/**
	 * The open flag follows the dialog's own update result, so it clears when the dialog reports
	 * that it has closed.
	 */
	public void updateShareMenu() {
		if (shareMenuOpen) {
			shareMenuOpen = shareDialog.updateShareDialog();
		}
	}

	/**
	 * fillRatio is already capped in updateTimer; the cap is applied again for the caller.
	 */
	public float getProgress() {
		float progressValue = fillRatio;
		if (progressValue > 1.0f) {
			progressValue = 1.0f;
		}
		return progressValue;
	}

	/**
	 * Only scroll gestures have an effect, and every callback returns false.
	 */
	private class GestureListener implements GestureDetector.OnGestureListener {

		private GestureListener() {
		}

		public boolean onDown(MotionEvent event) {
			return false;
		}

		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			return false;
		}

		public void onLongPress(MotionEvent event) {
		}

		public boolean onScroll(final MotionEvent firstEvent,
				final MotionEvent lastEvent, float distanceX, float distanceY) {
			// The drag distance is converted to layout units and used as the scroller's start X
			// with zero delta, which updateScrolling then applies.
			scroller.startScroll(
					(int) hudCamera.scaleWidth((float) (SpriteManager.screenToDesignX(distanceX))), 0, 0, 0);
			return false;
		}

		public void onShowPress(MotionEvent event) {
		}

		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}
	}

	/**
	 * Touches are dropped on screen 102 while the next level is pending. The detector and toast
	 * runnable are created here because they need the Context, and the event itself is handled
	 * later on the frame thread.
	 */
	public void onTouchEvent(MotionEvent event) {
		if (GameState.screen == 102) {
			if (GameState.nextLevelPending) {
				return;
			}
		}
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(context, gestureListener);
		}
		if (toastRunnable == null) {
			toastRunnable = new ToastRunnable();
		}
		touchEvent = event;
		touchQueued = true;
	}

	/**
	 * Performs one setup step per call and returns true only when step 12 completes, after which
	 * the counter returns to 1. Callers repeat the call until it returns true; until then the
	 * fonts, buttons and arrays used by updateFrame may still be null.
	 */
	public boolean initNextStep() {

		activity = GameActivity.getActivity();
		
		switch (setupStep) {

		case 1: {

			hudCamera.setPosition(240.0f, 160.0f, 0.5f, 0.5f); 

			// The slot viewport spans layout X 40 to 440 and the full height.
			scrollBounds = new RectF(hudCamera.xAt(40f), 0.0f,
					hudCamera.xAt(440f), 480.0f);
			
			backgroundWidth = hudCamera.extentX;
			backgroundHeight = hudCamera.extentY;

			tabLeftButton = new Button2(R.drawable.nullframe, 1005);
			tabLeftButton.setVisible(true);
			tabLeftButton.setSound((short) 111);
			tabLeftButton.setListener(this);

			tabRightButton = new Button2(R.drawable.nullframe, 1006);
			tabRightButton.setVisible(true);
			tabRightButton.setSound((short) 111);
			tabRightButton.setListener(this);

			// Hands the two tab buttons to the animator, which then reports the icon position that
			// drawHud uses to place the counters.
			physicsWorld.drawLabels(tabLeftButton, tabRightButton);
			setupStep += 1;
			stateChanged = false;
		}
			break;

		case 2:

			dismissButton = new Button2(R.drawable.btn_close, 1001);
			dismissButton.setVisible(true);
			dismissButton.setSound((short) 111);
			dismissButton.setListener(this);

			coinPack1000Button = new Button2(R.drawable.btn_blank, 1002);
			coinPack1000Button.setVisible(true);
			coinPack1000Button.setSound((short) 111);
			coinPack1000Button.setListener(this);


			coinPack5000Button = new Button2(R.drawable.btn_blank, 1003);
			coinPack5000Button.setVisible(true);
			coinPack5000Button.setSound((short) 111);
			coinPack5000Button.setListener(this);

			coinPack25000Button = new Button2(R.drawable.btn_blank,
					1004);
			coinPack25000Button.setVisible(true);
			coinPack25000Button.setSound((short) 111);
			coinPack25000Button.setListener(this);
			
			// The pack buttons also go into shopButtons, so price and cost text can be centred and
			// styled on them by index.
			shopButtons[0] = coinPack1000Button;
			shopButtons[1] = coinPack5000Button;
			shopButtons[2] = coinPack25000Button;
			
			setupStep += 1;
			stateChanged = false;
			break;

		case 3:

			continueButton = new Button2(R.drawable.btn_blank_green1, 1007);
			continueButton.setVisible(true);
			continueButton.setSound((short) 111);
			continueButton.setListener(this);

			endGameButton = new Button2(R.drawable.btn_close, 1008);
			endGameButton.setVisible(true);
			endGameButton.setSound((short) 111);
			endGameButton.setListener(this);

			shareGoButton = new Button2(R.drawable.btn_share_go, 2016);
			shareGoButton.setVisible(false);
			shareGoButton.setSound((short) 111);
			shareGoButton.setListener(this);

			watchVideoButton = new Button2(
					R.drawable.btn_watchvideogo, 2017);
			watchVideoButton.setVisible(true);
			watchVideoButton.setSound((short) 111);
			watchVideoButton.setListener(this);

			setupStep += 1;
			stateChanged = false;
			break;
		case 4:
			shareCloseButton = new Button2(R.drawable.btn_close, 124);
			shareCloseButton.setVisible(true);
			shareCloseButton.setListener(this);
			shareCloseButton.setSound((short) 111);

			facebookButton = new Button2(R.drawable.share_fb, 1);
			facebookButton.setVisible(true);
			facebookButton.setListener(this);
			facebookButton.setSound((short) 111);

			mailShareButton = new Button2(R.drawable.share_mail, 4);
			mailShareButton.setVisible(true);
			mailShareButton.setListener(this);
			mailShareButton.setSound((short) 111);

			otherShareButton = new Button2(R.drawable.share_other, 5);
			otherShareButton.setVisible(true);
			otherShareButton.setListener(this);
			otherShareButton.setSound((short) 111);

			smsButton = new Button2(R.drawable.share_sms, 0);
			smsButton.setVisible(true);
			smsButton.setListener(this);
			smsButton.setSound((short) 111);

			whatsappButton = new Button2(R.drawable.share_whatsapp, 2);
			whatsappButton.setVisible(true);
			whatsappButton.setListener(this);
			whatsappButton.setSound((short) 111);

			shareDialog = new ExitDialog(context);
			shareDialog.setShareButtons(shareCloseButton,
					reserveShareButton,whatsappButton, mailShareButton, smsButton,
					otherShareButton);

			fontFactory = new FontFactory(context);
			// A separate factory is used for the small hint font only.
			tinyFont = new FontFactory(context);

			setupStep += 1;
			stateChanged = false;
			break;

		case 5:

			// Shop fonts are sized through shopCamera.scaleByFit so they match the panel's scale.
			bigFont = fontFactory.createFont(
					"BD_CARTOON_SHOUT.TTF", (float) (shopCamera.scaleByFit(12.0f)),
					Color.WHITE, Color.BLACK, 0.0f,
					6 );

			labelFont = fontFactory.createFont(
					"BD_CARTOON_SHOUT.TTF", (float) (shopCamera.scaleByFit(12.5f)),
					Color.WHITE, Color.BLACK, 0.0f,
					4 );

			buttonFont = fontFactory.createFont(
					"BD_CARTOON_SHOUT.TTF", (float) (shopCamera.scaleByFit(8.0f)),
					Color.YELLOW, Color.BLACK, 0.0f,
					6 );

			setupStep += 1;
			stateChanged = false;
			break;

		case 6:
			headerFont = fontFactory.createFont(
					"BD_CARTOON_SHOUT.TTF", 10.0f, Color.WHITE,
					Color.BLACK, 0.0f,
					6 );
			setupStep += 1;
			stateChanged = false;
			break;

		case 7:

			titleFont = fontFactory
					.createFont("BD_CARTOON_SHOUT.TTF", 12.5f,
							Color.rgb(45, 33, 145), Color.rgb(24, 18, 82), 0.25f,
							5);
			titleFont
					.setFilterMode(10);
			setupStep += 1;
			stateChanged = false;
			break;

		case 8:
	
			timerFont = fontFactory.createFont(
					"BD_CARTOON_SHOUT.TTF", 10.0f, Color.WHITE,
					Color.BLACK, 2.0f,
					6 );
			timerFont
					.setFilterMode(15);

		
			setupStep += 1;
			stateChanged = false;
			break;

		case 9:

			hintFont = tinyFont.createFont(
					"BD_CARTOON_SHOUT.TTF", 4.5f, Color.YELLOW,
					Color.BLACK, 1.0f,
					6 );

			
			// Needs bombX and bombY from the constructor; setupLevel reads this node's endX.
			bombFrame = new Node( );
			bombFrame.index = R.drawable.bomb_bg;
			bombFrame.endX = bombX;
			bombFrame.endY = bombY;
			timerText = "FULL";

			setupStep += 1;
			stateChanged = false;
			break;

		case 10:

			setupStep += 1;
			stateChanged = false;
			break;

		case 11:

			packX = new float[3];
			packIconX = new float[3];
			packTextX = new float[3];

			gunpowderBackdrop = R.drawable.shop_gunpowder6;
			coinBackdrop = R.drawable.shop_coin6;
			setupStep += 1;
			stateChanged = false;
			break;

		case 12:

			// Clears every input and animation flag so a completed setup starts with nothing
			// pending.
			touchQueued = false;
			touchPending = false;
			actionRequested = false;
			purchasePending = false;
			scrollEnabled = false;
			fireAnimating = false;
			exitConfirmed = false;
			isBillingReady = false;

			endLabel = "End game";

			slideOffset = 0.0f;
			slideProgress = 0.0f;

			zoomFrom = 0.0f;
			zoomTo = 1.0f;
			zoomSteps = 1;

			setupStep = (short) (1);
			stateChanged = true;

			// The ad popup is created last, so updateFrame, which animates it on every frame, is
			// valid only after a full setup.
			adTimer = new GunpowderPopup(this.context);
			break;
		}

		return stateChanged;
	}

	/**
	 * True while a shell fly animation or a pack purchase animation is running.
	 */
	public boolean isBusy() {
		boolean inShop = false;

		inShop = fireAnimating || purchasePending ;

		return inShop;
	}

	public boolean isShareMenuOpen() {
		return shareMenuOpen;
	}

	/**
	 * Restarts the cloud transition and marks billing as waiting until refreshBilling sees it
	 * finish.
	 */
	public void startBilling() {
		GameState.cloudTransition.reset();
		GameState.cloudTransition.start();
		isBillingReady = true;
	}

	public void openShareMenu() {
		shareMenuOpen = true;
		shareDialog.showDialog(93, shareDelays);
	}

	/**
	 * No lower bound is applied to the powder count.
	 */
	public void spendPowder(int amount) {
		GameState.powderCount -= amount;
	}

	/**
	 * Uses the remembered snapshot, not the current count, to allow the next tickRefill.
	 */
	public void checkRefill() {
		refillAllowed = lastPowder < 200;
	}

	/**
	 * Shows the popup after 1.5 s on a one-shot background thread; shutting the executor down
	 * straight away still lets this already-scheduled delayed task run, and the thread ends after
	 * it.
	 */
	public void scheduleAdTimer() {
		long afterMs = 1500;
		ScheduledExecutorService scheduler = Executors
				.newSingleThreadScheduledExecutor();
		scheduler.schedule(new Runnable() {
			public void run() {
				adTimer.show();
			}
		}, afterMs, TimeUnit.MILLISECONDS);
		scheduler.shutdown();
	}

	public void setShareMenuOpen(boolean open) {
		shareMenuOpen = open;
	}

	/**
	 * Per-frame entry point. It ticks the countdown, draws the visible panels, advances the fly
	 * animations, converts the queued touch, routes it to the active buttons, and finally updates
	 * the ad popup, share library and billing state.
	 */
	public void updateFrame() {

		final boolean shouldRefill = lastPowder < 200;

		// At full powder the countdown is held at 599, so a refill after spending starts from a
		// full interval.
		if (GameState.powderCount >= 200) {
			timerText = "FULL";
			GameState.remainingTime = 599;
		}

		if (shouldRefill) {
			updateTimer();
		}

		// Drawing and touch handling happen only while the HUD is visible; a queued touch stays
		// queued until then.
		if (GameState.hudVisible) {
			timerFont
					.setFilterMode(15);
			headerFont
					.setFilterMode(50);
			hintFont
					.setFilterMode(10);

			if (!GameState.outOfFirepower) {
				if (!GameState.shopOpen) {
					drawHud();
				}
			}

			if (GameState.outOfFirepower) {
				if (!GameState.shopOpen) {
					drawHud();
				}
				refreshEndLabel();
				if (GameState.endPanelVisible) {
					drawLevelEnd();
				}

				// Ends the shell purchase lock once the flight is over.
				if (fireAnimating) {
					fireAnimating = physicsWorld.updateFlight();
				}
			}

			if (GameState.shopOpen) {

				titleFont
						.setFilterMode(10);
				bigFont
						.setFilterMode(100);
				labelFont.setFilterMode(20);
				buttonFont
						.setFilterMode(30);
				drawHud();
				drawShop(GameState.shopTab);

				if (purchasePending) {
					purchasePending = physicsWorld.update();
				}
			}

			// Raw coordinates go to the buttons, and the design-space copy is used only to decide
			// whether the gesture detector sees the event.
			if (touchQueued) {

				if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					recordTouch(touchEvent.getX(), touchEvent.getY(), MotionEvent.ACTION_DOWN);
				}
				if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					recordTouch(touchEvent.getX(), touchEvent.getY(), MotionEvent.ACTION_UP);
				}
				if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
					recordTouch(touchEvent.getX(), touchEvent.getY(), MotionEvent.ACTION_MOVE);
				}

				if (scrollEnabled) {
					
					touchWorldX = SpriteManager
							.screenToDesignX( touchEvent.getX());
					touchWorldY = (320
							- SpriteManager.screenToDesignY( touchEvent.getY()));

					if (GameState.outOfFirepower == true) {
						if (scrollBounds.contains(touchWorldX, touchWorldY)) {
							gestureDetector.onTouchEvent(touchEvent);
						}
					}
				}
				touchQueued = false;
			}

			// Tab buttons need privacy consent and no pending purchase; shop buttons ignore
			// touches during a purchase; on the end panel, level buttons take touches only when
			// the scroller is idle and their centre lies inside the viewport.
			if (touchPending) {

				if (!fireAnimating) {
					if (!purchasePending) {
						if( PrivacyConsentDialog.hasConsent( )) {
							tabLeftButton.onTouch(touchX, touchY, touchAction);
							tabRightButton.onTouch(touchX, touchY, touchAction);							
						}
					}
					if (GameState.shopOpen) {

						if (!purchasePending) {

							dismissButton.onTouch(touchX, touchY, touchAction);						
							
							coinPack5000Button.onTouch(touchX, touchY, touchAction);
							coinPack1000Button.onTouch(touchX, touchY, touchAction);
							coinPack25000Button.onTouch(touchX, touchY, touchAction);
															
							if ((GameState.shopTab == 0) && GameState.powderCount < 200) {
								watchVideoButton.onTouch(touchX, touchY, touchAction);
								shareGoButton.onTouch(touchX, touchY, touchAction);
							}
						}

					} else if (GameState.outOfFirepower) {
						
						
						endGameButton.onTouch(touchX, touchY, touchAction);
						continueButton.onTouch(touchX, touchY, touchAction);

						if (!scroller.computeScrollOffset()) {
							for (int iteration = 0; iteration < targetCount; ++iteration) {

								if ((levelButtons[iteration].centerX <= scrollMax)
										&& (levelButtons[iteration].centerX >= scrollMin)) {
									
									levelButtons[iteration].onTouch(touchX, touchY, touchAction);
								}
							}
						}
					}
				}
				touchPending = false;
			}
		}

		// Cleared here after being set by accept for the frame.
		if (actionRequested) {
			
			actionRequested = false;
		}

		// These run on every frame whether or not the HUD is visible.
		adTimer.animateGain(15);
		SharePrompt.getShareLib().refresh(context);
		
		refreshBilling();
	}
}
