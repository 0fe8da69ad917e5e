package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for Google Play Games' leaderboards client (Play Games is not available here).
 * The game submits no scores, so the leaderboards screen is a plain dialog saying there are none.
 */
public class LeaderboardsClient {
	private final Activity activity;

	LeaderboardsClient(Activity activity) {
		this.activity = activity;
	}

	public void showAllLeaderboards() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("Leaderboards")
						.setMessage("No scores submitted yet.")
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
