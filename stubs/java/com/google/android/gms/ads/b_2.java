package com.google.android.gms.ads;

/**
 * Stand-in for the old Google Mobile Ads AdListener under its obfuscated name b_2 (the ad service is not
 * available here). As in the SDK, every callback does nothing unless overridden.
 */
public abstract class b_2 {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
