package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (the ad service is not available here).
 * load answers at once (on the main thread, as the SDK does) with a loaded ad; show plays no video and
 * runs, in this order, the shown and impression callbacks, the reward, and the dismissed callback.
 */
public class RewardedAd {
	private final String adUnitId;
	private FullScreenContentCallback fullScreenContentCallback;

	private RewardedAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void load(Context context, final String adUnitId, AdRequest adRequest,
			final RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdLoaded(new RewardedAd(adUnitId));
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		this.fullScreenContentCallback = fullScreenContentCallback;
	}

	public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
		Log.i("RewardedAd", "shown " + adUnitId);
		if (fullScreenContentCallback != null) {
			fullScreenContentCallback.onAdShowedFullScreenContent();
			fullScreenContentCallback.onAdImpression();
		}
		rewardListener.onUserEarnedReward(new RewardItem());
		if (fullScreenContentCallback != null) {
			fullScreenContentCallback.onAdDismissedFullScreenContent();
		}
	}
}
