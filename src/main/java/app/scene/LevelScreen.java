package app.scene;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ads.Analytics;
import app.facebook.FacebookManager;
import app.facebook.Friend;
import app.fireworks.ComponentInitializer;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.game.effects.RatingDialog;
import app.game.effects.ResultsScreen;
import app.listener.Button2;
import app.listener.SoundListener;
import app.social.ConnectionChecker;
import app.social.FriendsLoader;
import game.entity.ImageEntry;

import com.ralrozo.an.Webviews.MailActivity;
import com.ralrozo.an.slingyshots.GamePreferences;
import com.ralrozo.an.slingyshots.R;

/**
 * LevelScreen: the results screen (GameState.screen 105). It records the level's result (progress, local scores,
 * skips), lays out ResultsScreen with its buttons, fills the friends' panel from ScoreClient and asks for a rating.
 */
public final class LevelScreen implements SoundListener {
	private static LevelScreen instance;
	private final Context context;

	private Button2 menuButton, retryButton, nextButton;
	private Button2 inviteButton, bonusButton;
	private Button2 closeButton, rateButton;
	private Button2[] starButtons;
	private RatingDialog ratingDialog;
	private boolean ratingOpen;

	private boolean needsReset;
	private boolean resultPending;
	private int[] localScores = new int[5];
	private short rank;
	private boolean leadersLoaded;
	private boolean leadersRequested;

	public LevelScreen(Context context) {
		this.context = context;
		instance = this;
	}

	public static LevelScreen getInstance() {
		return instance;
	}

	private Button2 createButton(int handle, int slot, SoundListener listener) {
		Button2 button = new Button2(handle, slot);
		button.setVisible(true);
		button.setSound((short) 111);
		button.setListener(listener);
		return button;
	}

	public void initialize() {
		menuButton = createButton(R.drawable.allbutton, 108, this);
		retryButton = createButton(R.drawable.allbutton, 109, this);
		nextButton = createButton(R.drawable.allbutton, 110, this);
		inviteButton = createButton(R.drawable.btn_fblogingo, 111, this);
		// the bonus button is the shop's watch-video button: LevelEndScreen runs the rewarded video for it
		bonusButton = createButton(R.drawable.btn_watchvideogo, 2017, LevelEndScreen.getInstance());
		closeButton = createButton(R.drawable.btn_close, 112, this);
		rateButton = createButton(R.drawable.btn_blank, 113, this);
		starButtons = new Button2[5];
		for (int i = 0; i < 5; i++) {
			starButtons[i] = createButton(R.drawable.reducing_star, i, this);
		}
		ratingDialog = new RatingDialog(context);
		ratingDialog.setButtons(closeButton, rateButton, starButtons);
	}

	/** The level's five best scores, as "Level HighScore" keeps them (5 values per level, "~"-separated). */
	private void recordResult() {
		GamePreferences prefs = PreferenceManager.getPreferences();
		// Fifteen levels per pack: pack 1, level 3 gives index 18, whose five scores are entries
		// 90 to 94; the stored list must hold that many numbers or this throws.
		int index = GameState.pack * 15 + GameState.levelIndex;
		String[] values = prefs.getString("Level HighScore", GameState.lastMessage, false).split("~");
		for (int i = 0; i < 5; i++) {
			localScores[i] = Integer.parseInt(values[index * 5 + i]);
		}
		rank = 5;
		if (!GameState.gameOver) {
			int score = GameState.levelScore;
			// Keeps the scores best first, and a tie does not move up. With 900, 700, 500, 300,
			// 100 and a score of 600, rank ends at 2, 500 and 300 shift down and 100 drops off.
			// Rank 5 means not placed.
			while (rank > 0 && score > localScores[rank - 1]) {
				rank--;
			}
			if (rank < 5) {
				System.arraycopy(localScores, rank, localScores, rank + 1, 4 - rank);
				localScores[rank] = score;
			}
		}
		StringBuilder builder = new StringBuilder();
		// Sums every level's best score (the first of each five) into the player's total; this
		// runs even after a loss.
		GameState.selectedWorld = 0;
		for (int i = 0; i < values.length; i++) {
			if (i / 5 == index) {
				values[i] = String.valueOf(localScores[i % 5]);
			}
			if (i % 5 == 0) {
				GameState.selectedWorld += Integer.parseInt(values[i]);
			}
			builder.append(i == 0 ? "" : "~").append(values[i]);
		}
		// Only a won level saves scores and progress; after a loss the rebuilt list is dropped.
		if (!GameState.gameOver) {
			prefs.putString("Level HighScore", builder.toString(), false);
			openNextLevel(prefs, index);
			Analytics.logMissions(prefs.getInt("CompletedLevels", 0, false));
			if (FacebookManager.isLoggedIn()) {
				GameState.scoreClient.sendScore();
			}
		}
	}

	private void openNextLevel(GamePreferences prefs, int index) {
		// Progress only grows, so replaying an earlier level never lowers it.
		if (prefs.getInt("CompletedLevels", 0, false) <= index) {
			prefs.putInt("CompletedLevels", index + 1, false);
		}
		prefs.commit();
	}

	private void reset() {
		needsReset = false;
		// Recording only while resultPending keeps a re-layout from recording the result twice.
		if (resultPending) {
			recordResult();
			resultPending = false;
		}
		GameState.hasWon = !GameState.gameOver && GameState.pack * 15 + GameState.levelIndex < 59;
		GameState.hudVisible = false;
		LevelEndScreen.getInstance().rememberPowder(105);
		ResultsScreen results = GameState.resultsScreen;
		results.setLevelCompleted(!GameState.gameOver);
		results.setLocalScores(localScores);
		results.setSelectedRank(rank);
		results.start(inviteButton, bonusButton, menuButton, retryButton, nextButton);
		// After a loss the next button stays, since accept turns it into a paid skip; after a win
		// it is hidden from index 59 on.
		nextButton.setVisible(GameState.hasWon || GameState.gameOver);

		leadersLoaded = false;
		leadersRequested = false;
		ResultsScreen.friendsInvited = false;
		if (!GameState.gameOver && GameState.rateDialogDue) {
			for (int i = 0; i < starButtons.length; i++) {
				starButtons[i].setVisible(true);
			}
			ratingDialog.show(99);
			ratingOpen = true;
		}
	}

	/** The friends' scores from ScoreClient with the player's own ("Me"), best first. */
	private void loadLeaders() {
		List<ImageEntry> entries = new ArrayList<ImageEntry>();
		for (ImageEntry score : GameState.scoreClient.getFriends()) {
			Friend friend = FacebookManager.getFriendById(score.name);
			score.path = friend != null ? friend.displayName : score.name;
			entries.add(score);
		}
		ImageEntry me = new ImageEntry();
		me.name = FacebookManager.getCurrentUserId();
		me.path = "Me";
		// The player's entry carries the sum of best scores, so its index after sorting is the
		// player's place.
		me.lastUsed = GameState.selectedWorld;
		entries.add(me);
		Collections.sort(entries, new Comparator<ImageEntry>() {
			@Override
			public int compare(ImageEntry a, ImageEntry b) {
				return Long.compare(b.lastUsed, a.lastUsed);
			}
		});
		GameState.resultsScreen.setLeaders(entries.indexOf(me), entries.toArray(new ImageEntry[0]));
		leadersLoaded = true;
	}

	public void draw() {
		if (needsReset) {
			reset();
		}
		// once signed in with the friends loaded: their scores from ScoreClient, or an invitation when none plays
		if (!leadersRequested && FacebookManager.isLoggedIn() && FriendsLoader.isPermissionGranted()) {
			leadersRequested = true;
			if (FacebookManager.getInvitedFriends().isEmpty()) {
				ResultsScreen.friendsInvited = true;
			} else {
				GameState.scoreClient.requestFriends();
			}
		}
		if (leadersRequested && !leadersLoaded && !ResultsScreen.friendsInvited && GameState.scoreClient.isFriendsLoaded()) {
			loadLeaders();
		}
		ParallaxBackground.getInstance().draw();
		GameState.resultsScreen.draw();
		if (ratingOpen) {
			ratingOpen = ratingDialog.updateRatingDialog();
		}
	}

	/** True once the friends' scores are in the leaders' panel. */
	public boolean isReady() {
		return leadersLoaded;
	}

	/** Lays the screen out anew on its next frame; a level that has just ended has its result recorded then. */
	public void scheduleEffectReset() {
		needsReset = true;
		// Only a call from another screen marks a result pending; laying screen 105 out again
		// records nothing.
		if (GameState.screen != 105) {
			resultPending = true;
		}
	}

	public void onTouch(MotionEvent event) {
		if (GameState.shopOpen) {
			return;
		}
		int action = event.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
			return;
		}
		float x = event.getX(), y = event.getY();
		// The open rating dialog takes every touch, leaving the buttons behind it inert.
		if (ratingOpen) {
			closeButton.onTouch(x, y, action);
			rateButton.onTouch(x, y, action);
			for (int i = 0; i < starButtons.length; i++) {
				starButtons[i].onTouch(x, y, action);
			}
			return;
		}
		menuButton.onTouch(x, y, action);
		retryButton.onTouch(x, y, action);
		nextButton.onTouch(x, y, action);
		inviteButton.onTouch(x, y, action);
		if (GameState.powderCount < 200) {
			bonusButton.onTouch(x, y, action);
		}
	}

	public void onBackPressed() {
		if (ratingOpen) {
			accept(closeButton);
		} else {
			accept(menuButton);
		}
	}

	/** Back to the level grid; with nextLevelPending set, it goes on to the level after this one. */
	private void leave(boolean next) {
		if (next) {
			GameState.finishedLevel = GameState.levelIndex;
			// Index 14 is the last of a pack's fifteen, so next moves on to the following pack.
			if (GameState.levelIndex >= 14) {
				GameState.pack++;
			}
			GameState.nextLevelPending = true;
		}
		ComponentInitializer.levelGrids[GameState.pack].setReady();
		GameState.screen = 102;
	}

	private void skipLevel() {
		// A skip costs 100 coins; with fewer, the shop opens on tab 1 and nothing is charged.
		if (GameState.coinBalance < 100) {
			GameState.shopTab = 1;
			GameState.shopOpen = true;
			GameState.endPanelVisible = false;
			GameState.hudVisible = true;
			return;
		}
		GameState.coinBalance -= 100;
		GamePreferences prefs = PreferenceManager.getPreferences();
		int index = GameState.pack * 15 + GameState.levelIndex;
		String skipped = prefs.getString(" SkippedLevels", "", false);
		// A level skipped twice is listed twice.
		prefs.putString(" SkippedLevels", skipped.isEmpty() ? String.valueOf(index) : skipped + "~" + index, false);
		openNextLevel(prefs, index);
		Analytics.logSkippedLevels(index);
		leave(index < 59);
	}

	@Override
	public void accept(Button2 button) {
		if (button == closeButton) {
			ratingDialog.show(100);
			PreferenceManager.getInstance().incrementRateCount();
			GameState.rateDialogDue = false;
		} else if (button == rateButton) {
			accept(closeButton);
			try {
				// Without an app for "market:" links, the catch keeps the game running.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			} catch (ActivityNotFoundException e) {
				// no app store on the device
			}
		} else if (button.getTextureHandle() == R.drawable.reducing_star) {
			PreferenceManager.getInstance().markRated();
			ratingDialog.submitRating((byte) button.getSlot());
			// Slots 0 to 3 (one to four stars) close the dialog; slots 0 to 2 also open the mail
			// form with the star count.
			if (button.getSlot() < 4) {
				accept(closeButton);
			}
			if (button.getSlot() < 3) {
				context.startActivity(new Intent(context, MailActivity.class).putExtra("stars", String.valueOf(button.getSlot() + 1)));
			}
		} else if (button == menuButton) {
			leave(false);
		} else if (button == retryButton) {
			// the game's HUD, off on this screen, is back for the level (the grid turns it on for the other ways)
			GameState.hudVisible = true;
			ComponentInitializer.levelGrids[GameState.pack].retrySelected();
		} else if (button == nextButton) {
			if (GameState.gameOver) {
				skipLevel();
			} else {
				leave(true);
			}
		} else if (button == inviteButton) {
			ConnectionChecker.checkConnectivity(context);
			if (ConnectionChecker.isConnected(true)) {
				if (FacebookManager.isLoggedIn()) {
					FriendsLoader.refreshFriends();
				} else {
					FacebookManager.logIn(context);
				}
			}
		}
	}
}
