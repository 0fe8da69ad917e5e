package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the old Google Mobile Ads CustomEventListener (the ad service is not available here), with the
 * callbacks the code calls.
 */
public interface CustomEventListener {
	void onAdClosed();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdLeftApplication();
}
