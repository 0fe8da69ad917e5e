package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (the ad service is not available here): initialising and the request
 * configuration are logged; the ads themselves load at once (see InterstitialAd, RewardedAd).
 */
public class MobileAds {
	public static void initialize(Context context) {
		Log.i("MobileAds", "initialized (stand-in, no ad service)");
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		Log.i("MobileAds", "request configuration: " + configuration);
	}
}
