package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError (the ad service is not available here). */
public class LoadAdError extends AdError {
	public LoadAdError(String message) {
		super(message);
	}
}
