package com.ralrozo.an.slingyshots;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrozo.an.billing.BillingDataSource;

import java.io.File;

import app.gamesave.AchievementStore;

/** GameActivity: the launcher activity. (Being written: the start issue.) */
public class GameActivity extends Activity {
	static {
		System.loadLibrary("igtworld2d");
	}

	public static BillingDataSource billingSource;
	public static BillingDataSource billingDataSource;
	private static Activity activity;
	private static AchievementStore helper;
	private static FirebaseAnalytics analytics;
	private static float width, height;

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

	public static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}
}
