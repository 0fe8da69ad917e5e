package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback (the ad service is not available here). */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdImpression() {
	}

	public void onAdShowedFullScreenContent() {
	}
}
