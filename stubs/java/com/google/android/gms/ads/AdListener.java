package com.google.android.gms.ads;

/**
 * Stand-in for the old Google Mobile Ads AdListener (the ad service is not available here). As in the SDK,
 * every callback does nothing unless overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
