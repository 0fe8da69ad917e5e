package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the old Google Mobile Ads custom-event interstitial listener under its obfuscated name d_2
 * (the ad service is not available here): e's callbacks plus e(), the ad was requested.
 */
public interface d_2 extends e {
	void e();
}
