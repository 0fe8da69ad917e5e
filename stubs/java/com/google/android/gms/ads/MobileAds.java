package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (the ad service is not available here): initialising only keeps the
 * request configuration; the ads themselves load at once (see InterstitialAd, RewardedAd).
 */
public class MobileAds {
	private static RequestConfiguration requestConfiguration;

	public static void initialize(Context context) {
		Log.i("MobileAds", "initialized (stand-in, no ad service)");
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}
}
