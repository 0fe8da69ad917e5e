package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the old Google Mobile Ads CustomEventInterstitialListener (the ad service is not available here):
 * CustomEventListener's callbacks plus onAdLoaded().
 */
public interface CustomEventInterstitialListener extends CustomEventListener {
	void onAdLoaded();
}
