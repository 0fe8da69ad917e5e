package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (the ad service is not available here).
 * c() is the obfuscated getMessage() the code calls.
 */
public class LoadAdError extends AdError {
	public LoadAdError(String message) {
		super(message);
	}

	public String c() {
		return message();
	}
}
