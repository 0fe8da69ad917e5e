package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError (the ad service is not available here). */
public class AdError {
	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	String message() {
		return message;
	}
}
