package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Google Play Games Services (not available here): the clients for achievements and
 * leaderboards. What they record stays on the device.
 */
public final class PlayGames {
	private PlayGames() {
	}

	public static AchievementsClient getAchievementsClient(Activity activity) {
		return new AchievementsClient(activity);
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient(activity);
	}
}
