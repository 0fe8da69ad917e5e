package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for Google Play Games' achievements client (Play Games is not available here).
 * unlock records the achievement on the device; the achievements screen is a plain dialog listing the
 * unlocked ones.
 */
public class AchievementsClient {
	private final Activity activity;
	private final SharedPreferences unlocked;

	AchievementsClient(Activity activity) {
		this.activity = activity;
		unlocked = activity.getSharedPreferences("playgames_achievements", Context.MODE_PRIVATE);
	}

	public void unlock(String id) {
		unlocked.edit().putBoolean(id, true).apply();
		Log.i("PlayGames", "achievement unlocked: " + id);
	}

	public void showAchievements() {
		final StringBuilder list = new StringBuilder();
		for (String id : new TreeSet<>(unlocked.getAll().keySet())) {
			list.append(id).append('\n');
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("Achievements")
						.setMessage(list.length() == 0 ? "No achievements unlocked yet." : list.toString().trim())
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
