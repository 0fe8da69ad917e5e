package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not available here).
 * load answers at once (on the main thread, as the SDK does) with a loaded ad; show displays nothing and
 * runs, in this order, the shown, impression and dismissed callbacks.
 */
public class InterstitialAd {
	private final String adUnitId;
	private FullScreenContentCallback fullScreenContentCallback;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void load(Context context, final String adUnitId, AdRequest adRequest,
			final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		this.fullScreenContentCallback = fullScreenContentCallback;
	}

	public void show(Activity activity) {
		Log.i("InterstitialAd", "shown " + adUnitId);
		if (fullScreenContentCallback != null) {
			fullScreenContentCallback.onAdShowedFullScreenContent();
			fullScreenContentCallback.onAdImpression();
			fullScreenContentCallback.onAdDismissedFullScreenContent();
		}
	}
}
