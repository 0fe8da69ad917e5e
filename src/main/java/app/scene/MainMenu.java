/*
 * Runs the title screen: it draws the menu each frame, routes touches to its buttons, and reacts
 * when a button reports a press through accept. It has two states, the main menu and a scrolling
 * about page. On the main menu a set of flags picks which layer gets touches: the normal buttons,
 * the exit dialog, the restore dialog or the share menu. Work on Android views (toasts, the
 * privacy dialog, the more-games panel) goes to the UI thread by storing a code in pendingMessage
 * and posting one reused Runnable. init must run first; it builds the buttons and arms a reset
 * that the first update performs, and draw calls update before painting.
 */
package app.scene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import app.ads.Analytics;
import app.engine.core.SpriteRegistry;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.facebook.FacebookManager;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.fireworks.ToastThrottle;
import app.game.effects.ButtonRow;
import app.game.effects.ExitDialog;
import app.game.effects.Tween;
import game.entity.Node;
import app.listener.Button2;
import app.listener.SoundListener;
import app.social.ConnectionChecker;
import app.sound.SoundManager;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicService;
import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.Notifications.NotificationManager;
import com.ralrozo.an.Webviews.MoreGamesPanel;
import com.ralrozo.an.Webviews.PrivacyConsentDialog;
import com.ralrozo.an.slingyshots.GameActivity;
import com.ralrozo.an.slingyshots.GameRenderer;
import com.ralrozo.an.slingyshots.R;

import java.io.File;
import java.util.Random;

/**
 * Implements SoundListener so every button built here can call accept with itself as the argument.
 */
public final class MainMenu implements SoundListener {

	/**
	 * Runs on the UI thread and acts on whatever pendingMessage holds at the moment it runs, so if
	 * a second post happens before the first has run, both runs act on the later code. One Toast
	 * is built here and reused for every message, each time passed through ToastThrottle.
	 */
	private final class ToastRunnable implements Runnable {

		private Toast toast;

		public ToastRunnable() {
			toast = new Toast(context);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, (int)SpriteManager.screenToDesignY((float)200));
		}

		@Override
		public void run() {
			// The toggle toasts read the setting after accept has flipped it, so they report the
			// new state. 18 is the no-internet code posted by the Facebook buttons, and codes with
			// no case fall to default and do nothing.
			switch (pendingMessage) {
			case 18:
				ToastThrottle.showThrottled(context, toast,
						"No Internet Connection.", Toast.LENGTH_SHORT);
				break;
			case MAIN_MENU_EXIT_WITHOUT_CONSENT:
				PrivacyConsentDialog.exitApp();
				break;
			case MAIN_MENU_SHOW_PRIVACY_DIALOG:
				PrivacyConsentDialog.showOverlay();
				break;
			case MAIN_MENU_HIDE_PRIVACY_DIALOG:
				PrivacyConsentDialog.hide();
				break;
			case MAIN_MENU_SHOW_MOREGAMES_PANEL:
				MoreGamesPanel.show();
				break;
			case MAIN_MENU_HIDE_MOREGAMES_PANEL:
				MoreGamesPanel.hide();
				break;
			case SCREEN_TOUCH_PASSTHROUGH_PRIVACY_DIALOG:
				// lastTouch is the event onTouch stored last, which a newer touch may have
				// replaced by the time this runs.
				PrivacyConsentDialog.onTouch(lastTouch);
				break;
			case MAIN_MENU_TOGGLE_NOTIFICATIONS:
				if (NotificationManager.enabled) {
					ToastThrottle.showThrottled(context, toast,
							"Notifications Enabled", Toast.LENGTH_SHORT);
				} else {
					ToastThrottle.showThrottled(context, toast,
							"Notifications Disabled", Toast.LENGTH_SHORT);
				}
				break;
			case MAIN_MENU_TOGGLE_MUSIC:
				if (SoundManager.isMusicOn()) {
					ToastThrottle.showThrottled(context, toast, "Music Enabled",
							Toast.LENGTH_SHORT);
				} else {
					ToastThrottle.showThrottled(context, toast, "Music Disabled",
							Toast.LENGTH_SHORT);
				}
				break;
			case MAIN_MENU_TOGGLE_SOUND:
				if (SoundManager.isSoundOn()) {
					ToastThrottle.showThrottled(context, toast, "Sound Enabled",
							Toast.LENGTH_SHORT);
				} else {
					ToastThrottle.showThrottled(context, toast, "Sound Disabled",
							Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The two values state takes: the main menu and the scrolling about page.
	 */
	private static final short STATE_SHOW_MAIN_MENU = 701;
	private static final short STATE_SHOW_ABOUT_DIALOG = 702;

	// messages handled by ToastRunnable on the UI thread
	private static final short MAIN_MENU_EXIT_WITHOUT_CONSENT = 350;
	private static final short MAIN_MENU_SHOW_PRIVACY_DIALOG = 352;
	private static final short MAIN_MENU_HIDE_PRIVACY_DIALOG = 353;
	private static final short MAIN_MENU_SHOW_MOREGAMES_PANEL = 354;
	private static final short MAIN_MENU_HIDE_MOREGAMES_PANEL = 355;
	private static final short SCREEN_TOUCH_PASSTHROUGH_PRIVACY_DIALOG = 356;
	private static final short MAIN_MENU_TOGGLE_NOTIFICATIONS = 358;
	private static final short MAIN_MENU_TOGGLE_MUSIC = 359;
	private static final short MAIN_MENU_TOGGLE_SOUND = 360;

	/**
	 * Set by the constructor, so getInstance returns the most recently built menu, or null before
	 * any is built.
	 */
	private static MainMenu instance;

	private final Context context;
	/**
	 * Last event seen by onTouch, kept so the UI-thread runnable can forward it to the privacy
	 * dialog.
	 */
	private MotionEvent lastTouch;

	/**
	 * True from the moment a panel is opened until its slide call returns false. Closing only
	 * changes the panel's mode, so the flag stays true while the panel animates out.
	 */
	private boolean settingsOpen;
	private boolean infoOpen;

	/**
	 * Touch y in design units, flipped so it grows upward: 320 minus the mapped screen y.
	 */
	private float touchY;
	private boolean dragging;
	/**
	 * Distance between the touch and the scroll sprite at ACTION_DOWN, held for the rest of the
	 * drag.
	 */
	private float dragOffset;
	/**
	 * Where update puts the scroll sprite each frame while dragging.
	 */
	private float targetY;
	/**
	 * Set by show() and consumed by the next update, which runs the full menu reset.
	 */
	private boolean pendingStart;
	/**
	 * Wrap limits for the about scroll, set in init from the sprite's endY.
	 */
	private float upperBound;
	private float lowerBound;
	private float scrollSpeed;
	private Node scrollSprite;
	private short state;
	private Tween tweener;

	private Node handSprite;
	private Button2 playButton;
	private Button2 settingsButton;
	private Button2 achievementsButton;
	private Button2 leaderboardButton;
	private Button2 shareButton;
	private Button2 moreGamesButton;
	private Button2 infoButton;

	private Button2 musicButton;
	private Button2 soundButton;
	private Button2 notificationsButton;
	private Button2 settingsPanelToggle;

	private Button2 sideScrollWide;
	private Button2 sideScrollNarrow;
	private Button2 privacyButton;

	private Button2 fbConnectButton;
	private Button2 fbLogoutButton;

	private ButtonRow settingsPanel;
	private ButtonRow infoPanel;

	private Button2 backButton;

	private Button2 clearDataButton;

	private Button2 exitCloseButton;
	private Button2 exitYesButton;
	private Button2 exitNoButton;
	private Button2 restoreCloseButton;
	private Button2 restoreLeftButton;
	private Button2 restoreRightButton;

	private FontRenderer titleLabel;
	private FontFactory textFactory;  // factory class to create text fonts

	private ExitDialog exitDialog;
	private ExitDialog restoreDialog;

	/**
	 * Refreshed each frame from the dialog's own update return value, so a dialog closes itself by
	 * returning false.
	 */
	private boolean exitOpen;
	private boolean restoreOpen;

	/**
	 * Gates dispatchTouch. init and the play button clear it, and the pendingStart reset in update
	 * sets it again.
	 */
	private boolean inputEnabled;

	/**
	 * While set, update polls exitDialog.getResult() and leaves the app when it is true.
	 */
	private boolean confirmPending;
	/**
	 * Passed to restoreDialog.updateDialog each frame. The reset sets it true and restore slot 114
	 * sets it false.
	 */
	private boolean restoring;

	/**
	 * Shared with ToastRunnable: set just before each post and read when the runnable runs.
	 */
	private short pendingMessage;
	private Activity activity;
	private ToastRunnable uiRunnable;

	public MainMenu(Context context) {
		this.context = context;
		instance = this;
	}

	/////////////////////////////// getInstance \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public static final MainMenu getInstance() {
		// Returns null until the constructor has run once.
		return instance;
	}

	/////////////////////////////// animateHand \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	private final void animateHand() {
		// Each time the tween finishes, velocityX steps 0, 0.25, 0.5, 0.75 and then, being above
		// 0.5, back to 0. accel follows it at 0.25 higher (0.25 to 1.0), and draw passes both to
		// the hand sprite.
		tweener.step(400.0f, 8.0f, 0.0f, 1.0f, 2.0f, 30);
		if (tweener.isDone()) {
			tweener.reset();
			if (handSprite.velocityX <= 0.5f) {
				handSprite.velocityX += 0.25f;
			}
			else {
				handSprite.velocityX = 0.0f;
			}
			handSprite.accel = handSprite.velocityX + 0.25f;
		}
	}

	/////////////////////////////// clampScroll \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	private void clampScroll(Node sprite) {
		// Wraps instead of stopping. With endY 384 the limits are 512 and -192, so a sprite at or
		// above 512 jumps to -192, and one at or below -192 jumps to 512.
		if (sprite.startY >= upperBound) {
			sprite.startY = lowerBound;
		} else if (sprite.startY <= lowerBound) {
			sprite.startY = upperBound;
		}
	}

	/////////////////////////////// resetScroll \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	private void resetScroll() {
		// Puts the scroll sprite at -endY (-384 from init), below lowerBound. In the about state,
		// update first wraps it to 512, and because auto-scroll only adds, the next frame wraps it
		// to -192, from where it rises. This also forces the main-menu state, so callers that want
		// the about page must set state after calling it.
		dragging = false;
		scrollSprite.startY = -scrollSprite.endY;
		state = STATE_SHOW_MAIN_MENU;
	}

	/////////////////////////////// hidePanels \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	private void hidePanels() {
		// Clears both open flags and puts both rows in mode 98, the mode used to close them
		// elsewhere. With the flags already false, neither slide is called afterwards.
		settingsOpen = false;
		infoOpen = false;

		settingsPanel.setMode(98);
		infoPanel.setMode(98);
	}

	/////////////////////////////// accept \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	@Override
	public void accept(Button2 button) {
		// In the about state only the back and privacy buttons are handled. On the main menu, each
		// press first closes the panels it does not belong to and is then dispatched on texture
		// and, for shared textures, on slot number. The slot checks matter because several buttons
		// share btn_blank, btn_close and btn_sidescroll.
		if (state != STATE_SHOW_MAIN_MENU) { // about dialog active
			switch (button.getTextureHandle()) {
			case R.drawable.btn_back:
				if (button.getSlot() == 52) {
					// Shows the HUD again, which was hidden when the about page opened.
					GameState.hudVisible = true;

					hidePanels();
					resetScroll();
					state = STATE_SHOW_MAIN_MENU;
				}
				break;
			case R.drawable.btn_privacypolicy:
				if (button.getSlot() == 102) {
					// The privacy overlay is a view, so it is shown from the UI thread.
					pendingMessage = MAIN_MENU_SHOW_PRIVACY_DIALOG;
					activity.runOnUiThread(uiRunnable);
				}
				break;
			} // switch texture
		}
		else {
			closePanelsOnPress(button);
			switch (button.getTextureHandle()) {
			case R.drawable.btn_achievements_hd2:
				// Connectivity is refreshed before it is read, and nothing opens while offline.
				ConnectionChecker.checkConnectivity(context);
				if (ConnectionChecker.isConnected(true)) {
					GameActivity.getHelper().openAchievements();
				}
				break;
			case R.drawable.btn_play:
				// show() only arms the reset that the next update performs. Input is cut at once
				// so no other button on this screen reacts before then.
				LevelSelectScene.getInstance().startGame();
				GameState.screen = 101;
				show();
				inputEnabled = false;
				break;
			case R.drawable.btn_settings:
				// The first press sets the flag and mode 97. A second press sets mode 98 but
				// leaves settingsOpen true, and the slide calls in update and draw clear it once
				// one returns false.
				if (!settingsOpen) {
					settingsOpen = true;
					settingsPanel.setMode(97);
				}
				else {
					settingsPanel.setMode(98);
				}
				break;
			case R.drawable.btn_leaderboard_hd2:
				if (button.getSlot() == 204) {
					ConnectionChecker.checkConnectivity(context);
					if (ConnectionChecker.isConnected(true)) {
						GameActivity.getHelper().openLeaderboards();
					}
				}
				break;
			case R.drawable.btn_share:
				LevelEndScreen.getInstance().openShareMenu();
				break;
			case R.drawable.btn_moregames:
				pendingMessage = MAIN_MENU_SHOW_MOREGAMES_PANEL;
				activity.runOnUiThread(uiRunnable);
				// Opening more games turns off the hand hint drawn beside its button.
				GameState.moreGamesHighlight = false;
				break;
			case R.drawable.btn_i:
				Analytics.logPerformance(55);
				if (!infoOpen) {
					infoOpen = true;
					infoPanel.setMode(97);
				}
				else {
					infoPanel.setMode(98);
				}
				break;
			case R.drawable.btn_blank:
				switch (button.getSlot()) {
				case 94:
					//exit dialog ------------------------------------
					confirmPending = true;
					// Exit confirmed: state is saved before the dialog changes, and from the next
					// update confirmPending makes the menu poll the dialog's result.
					PreferenceManager.getInstance().saveState();
					exitDialog.showDialog(95);
					break;
				case 114:
					// Switches the restore dialog to its progress text; restoring false reaches
					// updateDialog from the next frame.
					String[] messages = {"Restoring Progress...", "Please Wait."};
					restoreDialog.setMessages(messages);
					restoring = false;
					break;
				case 115:
					restoreDialog.showMessage(87);
					PreferenceManager.getPreferences().putBoolean("Restore Completed", false, true);
					break;
				case 96:
					// Cancels the exit, so update stops polling the result.
					confirmPending = false;
					exitDialog.showDialog(95);
					break;
				} // switch slot
				break;
			case R.drawable.btn_fbconnect:
				ConnectionChecker.checkConnectivity(context);
				if (ConnectionChecker.isConnected(true)) {
					if (!FacebookManager.isLoggedIn()) {
						FacebookManager.logIn(context);
					}
				}
				else {
					// 18 is the code ToastRunnable maps to the no-internet toast.
					pendingMessage = 18;
					activity.runOnUiThread(uiRunnable);
				}
				break;
			case R.drawable.btn_fblogout:
				ConnectionChecker.checkConnectivity(context);
				if (ConnectionChecker.isConnected(true)) {
					if (FacebookManager.isLoggedIn()) {
						FacebookManager.logOut(context);
					}
				}
				else {
					pendingMessage = 18;
					activity.runOnUiThread(uiRunnable);
				}
				break;
			case R.drawable.btn_close:
				switch (button.getSlot()) {
				case 95:
					confirmPending = false;
					exitDialog.showDialog(95);
					break;
				case 113:
					restoreDialog.showDialog(87);
					PreferenceManager.getPreferences().putBoolean("Restore Completed", false, true);
					break;
				} // switch slot
				break;
			case R.drawable.cleardata:
				// Deletes the app's whole data directory, built from the package name, then kills
				// the process, so nothing after this runs.
				GameActivity.deleteRecursive(new File("/data/data/" + context.getPackageName()));
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case R.drawable.btn_sidescroll:
				switch (button.getSlot()) {
				case 101: //music toggle
					// The setting is flipped first and the new value is acted on. Off fades the
					// track out. On resumes the track if playback was ever started; otherwise it
					// starts the menu track and records that it has started.
					SoundManager.setMusicOn(!SoundManager.isMusicOn());
					if (!SoundManager.isMusicOn()) {
						MusicServiceConnection.fadeOut(context, 100);
					}
					else {
						if (SoundManager.isMusicStarted()) {
							MusicServiceConnection.resume(context, 100);
						}
						else {
							SoundManager.setMusicStarted(true);
							MusicService.pausedByUser = false;
							MusicServiceConnection.play(context, R.raw.joyfulkids_sud_15, 100);
						}
					}
					pendingMessage = MAIN_MENU_TOGGLE_MUSIC;
					activity.runOnUiThread(uiRunnable);
					break;
				case 100: //sound toggle
					SoundManager.setSoundOn(!SoundManager.isSoundOn());
					pendingMessage = MAIN_MENU_TOGGLE_SOUND;
					activity.runOnUiThread(uiRunnable);
					break;
				case 200: //about button
					// resetScroll sets state to the main menu, so the about state is assigned
					// afterwards. The HUD is hidden while the page shows.
					resetScroll();
					state = STATE_SHOW_ABOUT_DIALOG;
					GameState.hudVisible = false;
					break;
				case 201: //reset counters
					GameState.coinBalance = 0;
					GameState.powderCount = 0;
					break;
				case 207: //notifications
					NotificationManager.enabled = !NotificationManager.enabled;
					pendingMessage = MAIN_MENU_TOGGLE_NOTIFICATIONS;
					activity.runOnUiThread(uiRunnable);
					break;
				} // switch slot
				break;
			} // switch texture
		}// if about
	}

	/////////////////////////////// onTouch \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void onTouch(MotionEvent event) {
		// The runnable is built once, on the first touch, and every later post reuses it. With
		// consent given, each event goes to dispatchTouch by action and, on the about page, drives
		// the drag. Without consent, a touch only asks the UI thread to pass it to the privacy
		// dialog when that dialog is not already visible.
		if (uiRunnable == null) {
			uiRunnable = new ToastRunnable();
		}

		lastTouch = event;
		if (PrivacyConsentDialog.hasConsent()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_UP);
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_MOVE);
			}
			// For example, a mapped y of 100 gives touchY 220.
			touchY = 320.0f - SpriteManager.screenToDesignY(event.getY());

			if (state == STATE_SHOW_ABOUT_DIALOG) {
				if ((event.getAction() == MotionEvent.ACTION_DOWN) && !backButton.pressed) {
					dragging = true;
					// Example: sprite at 100, touch at 150, so the offset is 50 and targetY is
					// 100; the sprite does not jump. Moving the touch to 170 then gives targetY
					// 120.
					dragOffset = Math.abs(touchY - scrollSprite.startY);

					// keep the distance between the touch and the scroll sprite while dragging
					if (touchY > scrollSprite.startY) {
						targetY = touchY - dragOffset;
					}
					else if (touchY < scrollSprite.startY) {
						targetY = touchY + dragOffset;
					}
					else {
						targetY = touchY;
					}
				}
				// Each move picks the sign again by comparing with the sprite's current position,
				// which update has just set to targetY.
				if ((event.getAction() == MotionEvent.ACTION_MOVE) && dragging) {
					if (touchY > scrollSprite.startY) {
						targetY = touchY - dragOffset;
					}
					else if (touchY < scrollSprite.startY) {
						targetY = touchY + dragOffset;
					}
					else {
						targetY = touchY;
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dragging = false;
					dragOffset = 0.0f;

					// With endY 384, -endY - 10 is -394. That is below lowerBound, so the next
					// update wraps it to upperBound.
					if (scrollSprite.startY < -240.0f) {
						scrollSprite.startY = -scrollSprite.endY - 10.0f;
					}
				}
			}
		}
		else {
			if (!PrivacyConsentDialog.isVisible()) {
				pendingMessage = SCREEN_TOUCH_PASSTHROUGH_PRIVACY_DIALOG;
				activity.runOnUiThread(uiRunnable);
			}
		}
	}

	/////////////////////////////// closePanelsOnPress \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void closePanelsOnPress(Button2 button) {
		// Slots 207, 100 and 101 of btn_sidescroll return early so pressing them leaves their
		// panel open. Any other press closes the settings row unless it is the settings button,
		// and the info row unless it is the info button, because those two toggle their own row in
		// accept. Only the mode changes; the open flags clear when slide returns false.
		if ((button.getTextureHandle() == R.drawable.btn_sidescroll) &&
				((button.getSlot() == 207) ||
						(button.getSlot() == 100) ||
						(button.getSlot() == 101))) {
			return;
		}

		if (button.getTextureHandle() != R.drawable.btn_settings) {
			if (settingsOpen) {
				settingsPanel.setMode(98);
			}
		}
		if (button.getTextureHandle() != R.drawable.btn_i) {
			if (infoOpen) {
				infoPanel.setMode(98);
			}
		}
	}

	/////////////////////////////// onLoginAttempt \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public boolean onLoginAttempt() {
		// Records and commits that a login was tried. When online, with the tutorial shown and no
		// Facebook login, it presses the connect button through accept and returns true. That only
		// acts in the main-menu state, because the about branch ignores btn_fbconnect. Offline, it
		// calls selectFirst on the play scene and returns false.
		PreferenceManager.getPreferences().putBoolean("Login Tried", true, false);
		PreferenceManager.getPreferences().commit();
		ConnectionChecker.checkConnectivity(context);
		if (ConnectionChecker.isConnected(false)) {
			if (GameState.tutorialShown && !FacebookManager.isLoggedIn()) {
				accept(fbConnectButton);
				return true;
			}
			return false;
		}
		else {
			PlayScene.getInstance().selectFirst();
			return false;
		}
	}

	/////////////////////////////// dispatchTouch \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void dispatchTouch(float x, float y, int action) {
		// Touches reach buttons only while inputEnabled is set, and nothing on the main menu
		// reacts while the more-games panel shows.
		if (inputEnabled) {
			switch (state) {
			case STATE_SHOW_MAIN_MENU:
				if (!MoreGamesPanel.isShowing()) {
					// The four branches are exclusive. The normal menu gets the touch only when no
					// dialog or share menu is open; otherwise exactly one of restore, exit or
					// share takes it. If more than one is open at once, no branch matches and the
					// touch is dropped.
					if (!restoreOpen && !exitOpen && !LevelEndScreen.getInstance().isShareMenuOpen()) {
						// this gets you the normal menu
						playButton.onTouch(x, y, (int)action);
						shareButton.onTouch(x, y, (int)action);
						achievementsButton.onTouch(x, y, (int)action);
						leaderboardButton.onTouch(x, y, (int)action);
						moreGamesButton.onTouch(x, y, (int)action);

						fbLogoutButton.onTouch(x, y, (int)action);
						fbConnectButton.onTouch(x, y, (int)action);

						// Panel buttons get touches only while their row is not done, and the
						// settings children only while that row reports isTop.
						if (!settingsPanel.isDone()) {
							settingsButton.onTouch(x, y, (int)action);
							if (settingsPanel.isTop()) {
								musicButton.onTouch(x, y, (int)action);
								soundButton.onTouch(x, y, (int)action);
								notificationsButton.onTouch(x, y, (int)action);
								settingsPanelToggle.onTouch(x, y, (int)action);
							}
						}
						if (!infoPanel.isDone()) {
							infoButton.onTouch(x, y, (int)action);
							if (infoOpen) {
								sideScrollWide.onTouch(x, y, (int)action);
								sideScrollNarrow.onTouch(x, y, (int)action);
							}
						}
						clearDataButton.onTouch(x, y, (int)action);
					}
					else if (!exitOpen && !LevelEndScreen.getInstance().isShareMenuOpen() && restoreOpen) {
						// this gets you the restore dialog
						restoreCloseButton.onTouch(x, y, (int)action);
						restoreLeftButton.onTouch(x, y, (int)action);
						restoreRightButton.onTouch(x, y, (int)action);
					}
					else if (exitOpen && !LevelEndScreen.getInstance().isShareMenuOpen() && !restoreOpen) {
						// this gets you the exit (only) dialog
						exitYesButton.onTouch(x, y, (int)action);
						exitNoButton.onTouch(x, y, (int)action);
						exitCloseButton.onTouch(x, y, (int)action);
					}
					else if (LevelEndScreen.getInstance().isShareMenuOpen() && !exitOpen && !restoreOpen) {
						// this gets you the share menu handler from level end screen
						LevelEndScreen.getInstance().dispatchTouch(x, y, (int)action);
					}
				}
				break;

			case STATE_SHOW_ABOUT_DIALOG:
				if (!PrivacyConsentDialog.isVisible()) {
					// if privacy dialog open, no action on buttons in the underlying about dialog
					backButton.onTouch(x, y, (int)action);
					privacyButton.onTouch(x, y, (int)action);
				}
				break;
			} // switch
		}
	}

	/////////////////////////////// draw \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void draw() {
		// update runs at the start of every draw, so menu logic advances once per painted frame.
		update();
		ParallaxBackground.getInstance().draw();

		switch (state) {
		case STATE_SHOW_MAIN_MENU:
			SpriteManager.drawSpriteAt(R.drawable.slingyshots_title_hd,
					240.0f, 240.0f, 320.0f, 80.0f,
					0.5f, 0.5f);

			// slide(true) here and slide(false) in update both run each frame while a panel is
			// open, and either can clear the open flag.
			if (settingsOpen) settingsOpen = settingsPanel.slide(true);
			if (infoOpen) infoOpen = infoPanel.slide(true);

			playButton.draw();
			settingsButton.draw();
			shareButton.draw();
			achievementsButton.draw();
			leaderboardButton.draw();
			moreGamesButton.draw();
			infoButton.draw();			

			fbConnectButton.draw();
			fbLogoutButton.draw();
			clearDataButton.draw();

			// The hand hint uses the velocityX and accel that animateHand changes as draw
			// arguments.
			if (GameState.moreGamesHighlight) {
				SpriteManager.drawSpriteAt(
						handSprite.index, handSprite.startX, handSprite.startY, 
						handSprite.endX, handSprite.endY,             	 
						handSprite.velocityX, 0.0f, handSprite.accel,
						1.0f,
						0.5f, 0.5f);
			}

			if (restoreOpen) {
				// Each dialog's update returns whether it is still open.
				restoreOpen = restoreDialog.updateDialog(false, restoring);
			}
			if (exitOpen) {
				exitOpen = exitDialog.updateConfirm();
			}

			// The share menu is updated every frame, open or not, and the level-end timer is
			// paused while the menu shows.
			LevelEndScreen.getInstance().updateShareMenu();
			LevelEndScreen.getInstance().pauseTimer();
			// Until consent is given, the privacy layout is drawn over the menu.
			if (!PrivacyConsentDialog.hasConsent()) PrivacyConsentDialog.drawLayout();
			break;
		case STATE_SHOW_ABOUT_DIALOG:
			backButton.draw();
			privacyButton.draw();
			SpriteManager.drawSpriteAt(scrollSprite.index, 
					scrollSprite.startX, scrollSprite.startY,
					scrollSprite.endX, scrollSprite.endY,
	         	 0.5f, 0.5f);
			break;
		} // switch
	}

	/////////////////////////////// createButtons \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	public void createButtons() {
		// Every button uses this menu as listener. Buttons that belong to a ButtonRow or a dialog
		// get no setupCentered call here; the row or dialog receives them instead. The method ends
		// by calling show(), which arms the reset that init cleared.
		playButton = new Button2(R.drawable.btn_play, 0);
		playButton.setupCentered(240f, 160f, 64f, 64f, 0.5f, 0.5f);
		playButton.setVisible(true);
		playButton.setListener(this);
		playButton.setSound((short) 111);

		settingsButton = new Button2(R.drawable.btn_settings, 0);
		settingsButton.setupCentered(40f, 40f, 36f, 36f, 0.5f, 0.5f);
		settingsButton.setVisible(true);
		settingsButton.setListener(this);
		settingsButton.setSound((short) 111);

		achievementsButton = new Button2(R.drawable.btn_achievements_hd2, 0);
		achievementsButton.setupCentered(172f, 40f, 36f, 36f, 0.5f, 0.5f);
		achievementsButton.setVisible(true);
		achievementsButton.setListener(this);
		achievementsButton.setSound((short) 111);

		leaderboardButton = new Button2(R.drawable.btn_leaderboard_hd2, 204);
		leaderboardButton.setupCentered(308f, 40f, 36f, 36f, 0.5f, 0.5f);
		leaderboardButton.setVisible(true);
		leaderboardButton.setListener(this);
		leaderboardButton.setSound((short) 111);

		shareButton = new Button2(R.drawable.btn_share, 0);
		shareButton.setupCentered(126f, 40f, 36f, 36f, 0.5f, 0.5f);
		shareButton.setVisible(true);
		shareButton.setListener(this);
		shareButton.setSound((short) 111);

		moreGamesButton = new Button2(R.drawable.btn_moregames, 0);
		moreGamesButton.setupCentered(354f, 40f, 36f, 36f, 0.5f, 0.5f);
		moreGamesButton.setVisible(true);
		moreGamesButton.setListener(this);
		moreGamesButton.setSound((short) 111);

		infoButton = new Button2(R.drawable.btn_i, 0);
		infoButton.setupCentered(440f, 40f, 36f, 36f, 0.5f, 0.5f);
		infoButton.setVisible(true);
		infoButton.setListener(this);
		infoButton.setSound((short) 111);

		// Each row holds four texture-coordinate values in the 0 to 1 range, in the same order
		// setButtonParams takes them in update: texCords for the settings row, texCords2 for the
		// info row.
		float texCords[][] = new float[4][4];
		float texCords2[][] = new float[2][4];
		musicButton =new Button2(R.drawable.btn_sidescroll, 100);
		texCords[0][0] = 0.0f;
		texCords[0][1] = 0.75f;
		texCords[0][2] = 0.333333f;
		texCords[0][3] = 1.0f;	
		musicButton.setVisible(true);
		musicButton.setListener(this);
		musicButton.setSound((short) 111);

		soundButton =new Button2(R.drawable.btn_sidescroll, 101);
		texCords[1][0] = 0.0f;
		texCords[1][1] = 0.5f;
		texCords[1][2] = 0.333333f;
		texCords[1][3] = 0.74f;	
		soundButton.setVisible(true);
		soundButton.setListener(this);
		soundButton.setSound((short) 111);

		sideScrollWide =new Button2(R.drawable.btn_sidescroll, 200);
		texCords2[0][0] = 0.333333f;
		texCords2[0][1] = 0.75f;
		texCords2[0][2] = 0.666666f;
		texCords2[0][3] = 1.0f;	
		sideScrollWide.setVisible(true);
		sideScrollWide.setListener(this);
		sideScrollWide.setSound((short) 111);

		sideScrollNarrow =new Button2(R.drawable.btn_sidescroll, 207);
		texCords2[1][0] = 0.333333f;
		texCords2[1][1] = 0.5f;
		texCords2[1][2] = 0.666666f;
		texCords2[1][3] = 0.75f;	
		sideScrollNarrow.setVisible(true);
		sideScrollNarrow.setListener(this);
		sideScrollNarrow.setSound((short) 111);

		notificationsButton =new Button2(R.drawable.btn_sidescroll, 201);
		texCords[2][0] = 0.640000f;
		texCords[2][1] = 0.25f;
		texCords[2][2] = 1.000000f;
		texCords[2][3] = 0.48f;
		notificationsButton.setVisible(true);
		notificationsButton.setListener(this);
		notificationsButton.setSound((short) 111);

		settingsPanelToggle =new Button2(R.drawable.btn_sidescroll, 203);
		texCords[3][0] = 0.640000f;
		texCords[3][1] = 0.000000f;
		texCords[3][2] = 1.000000f;
		texCords[3][3] = 0.24f;
		settingsPanelToggle.setVisible(false);
		settingsPanelToggle.setListener(this);
		settingsPanelToggle.setSound((short) 111);

		// Connect and logout share one rectangle, and update shows only the one that fits the
		// login state.
		fbConnectButton = new Button2(R.drawable.btn_fbconnect, 205);
		fbConnectButton.setupCentered(240f, 40f, 80f, 36f, 0.5f, 0.5f);
		fbConnectButton.setVisible(true);
		fbConnectButton.setListener(this);
		fbConnectButton.setSound((short) 111);

		fbLogoutButton = new Button2(R.drawable.btn_fblogout, 206);
		fbLogoutButton.setupCentered(240f, 40f, 80f, 36f, 0.5f, 0.5f);
		fbLogoutButton.setVisible(true);
		fbLogoutButton.setListener(this);
		fbLogoutButton.setSound((short) 111);

		settingsPanel = new ButtonRow(musicButton, soundButton, settingsPanelToggle);
		// Both rows are anchored on their opening button's centre, cast to int, and given their
		// texture rows.
		settingsPanel.setup(2000.0f, (int)settingsButton.centerX, (int)settingsButton.centerY, 150, texCords);
		settingsPanel.setFullMenu(true);

		infoPanel = new ButtonRow(sideScrollWide, sideScrollNarrow);
		infoPanel.setup(2000.0f, (int)infoButton.centerX, (int)infoButton.centerY, 150, texCords2);
		infoPanel.setFullMenu(false);

		show();




		restoreCloseButton = new Button2(R.drawable.btn_close, 113);
		restoreCloseButton.setVisible(true);
		restoreCloseButton.setListener(this);
		restoreCloseButton.setSound((short) 111);

		restoreLeftButton = new Button2(R.drawable.btn_blank, 114);
		restoreLeftButton.setVisible(true);
		restoreLeftButton.setListener(this);
		restoreLeftButton.setSound((short) 111);

		restoreRightButton = new Button2(R.drawable.btn_blank, 115);
		restoreRightButton.setVisible(true);
		restoreRightButton.setListener(this);
		restoreRightButton.setSound((short) 111);

		backButton = new Button2(R.drawable.btn_back, 52);
		backButton.setupCentered(50f, 40f, 36f, 36f, 0.5f, 0.5f);
		backButton.setVisible(false);
		backButton.setListener(this);
		backButton.setSound((short) 111);

		exitYesButton = new Button2(R.drawable.btn_blank, 94);
		exitYesButton.setVisible(true);
		exitYesButton.setListener(this);
		exitYesButton.setSound((short) 111);

		exitNoButton = new Button2(R.drawable.btn_blank, 96);
		exitNoButton.setVisible(true);
		exitNoButton.setListener(this);
		exitNoButton.setSound((short) 111);

		exitCloseButton = new Button2(R.drawable.btn_close, 95);
		exitCloseButton.setVisible(true);
		exitCloseButton.setListener(this);
		exitCloseButton.setSound((short) 111);

		exitDialog = new ExitDialog(context);
		exitDialog.setButtons(exitYesButton, exitNoButton, exitCloseButton);

		restoreDialog = new ExitDialog(context);
		restoreDialog.setButtons(restoreLeftButton, restoreRightButton, restoreCloseButton);


		// Starts hidden and, unlike the other buttons, gets no click sound.
		clearDataButton = new Button2(R.drawable.cleardata, 91);
		clearDataButton.setupCentered(240f, 280f, 32f, 32f, 0.5f, 0.5f);
		clearDataButton.setVisible(false);
		clearDataButton.setListener(this);

		privacyButton = new Button2(R.drawable.btn_privacypolicy, 102);
		privacyButton.setupCentered(430f, 40f, 52f, 36f, 0.5f, 0.5f);
		privacyButton.setVisible(true);
		privacyButton.setListener(this);
		privacyButton.setSound((short) 111);
	}

	/////////////////////////////// init \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\	
	public void init() {
		// Must run before the first draw or touch. It reads the activity used for UI-thread posts,
		// picks a background level, sets up the about scroll and its limits, builds the buttons
		// and the hand hint, and loads the title font.
		pendingStart = false;

		GameState.paused = false;
		activity = GameActivity.getActivity();
		
		Random rand = new Random();
		short grasses[] = {1, 3, 4, 8};
		// nextInt(4) yields 0 to 3, so one of the four grasses entries is chosen.
		short index = (short)rand.nextInt(4);
		ParallaxBackground.getInstance().setLevel(grasses[index]);
		
		scrollSprite = new Node(R.drawable.about_hd, 240.0f, 0.0f, 240.0f, 384.0f);
		// With endY 384: upperBound = 192 + 320 = 512 and lowerBound = -192.
		upperBound = scrollSprite.endY * 0.5f + 320.0f;
		lowerBound = 0.0f - scrollSprite.endY * 0.5f;
		scrollSpeed = 1.5f;

		inputEnabled = false;
		dragging = false;
		scrollSprite.startY = 0.0f;
		state = STATE_SHOW_MAIN_MENU;

		createButtons();
		tweener = new Tween();
		tweener.reset();

		// The hand hint sits at the more-games button's right edge, 5 units below its centre (y
		// 35).
		handSprite = new Node(R.drawable.hand_tap, 
				moreGamesButton.centerX + moreGamesButton.width * 0.5f, moreGamesButton.centerY - 5.0f, 32.0f, 32.0f);
		handSprite.velocityX = 0.0f;
		handSprite.accel = 0.25f;
		
		textFactory = new FontFactory(context);
		titleLabel = textFactory.createFont("BD_CARTOON_SHOUT.TTF", 10.0f, Color.WHITE, Color.BLACK, 2.0f, 6);
		titleLabel.setFilterMode(20);
	}

	/////////////////////////////// onBackPressed \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\	
	public void onBackPressed(boolean isConsentDialogVisible) {
		// Back closes the topmost layer first. On the main menu without consent, it hides the
		// privacy dialog if visible and otherwise exits. With consent, it closes in turn the
		// more-games panel, the share menu and the restore dialog. Otherwise the first back opens
		// the exit dialog and a second acts as the No button. On the about page it hides the
		// privacy dialog or returns to the menu.
		switch (state) {
		case STATE_SHOW_MAIN_MENU:
			if (!PrivacyConsentDialog.hasConsent()) {
				if (PrivacyConsentDialog.isVisible()) {
					pendingMessage = MAIN_MENU_HIDE_PRIVACY_DIALOG;
					activity.runOnUiThread(uiRunnable);
				}
				else {
					PrivacyConsentDialog.exitApp();
				}
			}
			else if (MoreGamesPanel.isShowing()) {
				pendingMessage = MAIN_MENU_HIDE_MOREGAMES_PANEL;
				activity.runOnUiThread(uiRunnable);
			}
			else if (LevelEndScreen.getInstance().isShareMenuOpen()) {
				LevelEndScreen.getInstance().closeShareDialog();
			}
			else if (restoreOpen) {
				restoreDialog.showMessage(87);
			}
			else if (!exitOpen) {
				exitOpen = true;
				exitDialog.showDialog(93, "Do you want to exit?");
			}
			else {
				// Goes through accept as if No were pressed, so panels close and confirmPending
				// clears the same way.
				accept(exitNoButton);
			}
			break;
		case STATE_SHOW_ABOUT_DIALOG:
			if (PrivacyConsentDialog.isVisible()) {
				pendingMessage = MAIN_MENU_HIDE_PRIVACY_DIALOG;
				activity.runOnUiThread(uiRunnable);
			}
			else {
				GameState.hudVisible = true;
				hidePanels();
				resetScroll();
				state = STATE_SHOW_MAIN_MENU;
			}
			break;
		}
	}

	/////////////////////////////// show \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\	
	public void show() {
		// Only sets the flag; the reset itself happens in the next update.
		pendingStart = true;
	}

	/////////////////////////////// update \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\	
	public void update() {
		// The pendingStart block resets the menu to its opening state once: HUD on, shop and
		// out-of-firepower flags off, scroll reset, dialogs and share menu closed, input on, the
		// menu music track switched in and the panels hidden.
		if (pendingStart) {
			LevelEndScreen.getInstance().rememberPowder(100);

			GameState.hudVisible = true;
			GameState.shopOpen = false;
			GameState.outOfFirepower = false;

			resetScroll();

			inputEnabled = true;
			restoreOpen = false;
			exitOpen = false;
			confirmPending = false;
			restoring = true;
			LevelEndScreen.getInstance().setShareMenuOpen(false);

			MusicServiceConnection.switchTrack(context, (short) 100);
			hidePanels();
			pendingStart = false;
		}
		switch (state) {
		case STATE_SHOW_MAIN_MENU:

			if (GameState.moreGamesHighlight) {
				animateHand();
			}
			if (settingsOpen) settingsOpen = settingsPanel.slide(false);
			if (infoOpen) infoOpen = infoPanel.slide(false);
			// Each frame, the toggle's texture rectangle and the visible Facebook button follow
			// the login state.
			if (FacebookManager.isLoggedIn()) {
				settingsPanel.setButtonParams(settingsPanelToggle, 0.000000f, 0.000000f, 0.36f, 0.24f);
				fbConnectButton.setVisible(false);
				fbLogoutButton.setVisible(true);
			}
			else {
				settingsPanel.setButtonParams(settingsPanelToggle, 0.640000f, 0.000000f, 1.000000f, 0.24f);
				fbConnectButton.setVisible(true);
				fbLogoutButton.setVisible(false);
			}
			// With input enabled, a true result removes every registered sprite, finishes the
			// activity and ends the process. With input disabled, the result is cleared instead
			// and the menu stays.
			if (confirmPending) {
				if (exitDialog.getResult()) {
					if (inputEnabled) {
						for (int i = 0; i < SpriteRegistry.resourceIds.size(); i++) {
							SpriteManager.removeSprite(SpriteRegistry.resourceIds.keyAt(i));
						}
						((Activity)context).finish();
						System.exit(0);
					}
					confirmPending = false;
					exitDialog.setResult(false);
				}
			}
			break;
		case STATE_SHOW_ABOUT_DIALOG:
			// The clamp runs before the move, so a wrap takes effect on the frame after the sprite
			// crosses a limit.
			clampScroll(scrollSprite);
			if (dragging) {
				scrollSprite.startY = targetY;
			}
			else {
				// Scrolls upward by speed times frame time: at a frame time of 16 that is 1.5 × 16
				// × 0.02 = 0.48 units per frame.
				scrollSprite.startY += ((scrollSpeed * GameRenderer.frameTimeMillis()) * 0.02f);
			}
			break;
		}
	}

}
