package com.facebook;

/** Stand-in for the Facebook SDK's Graph error (the Facebook sign-in service is not available here). */
public class FacebookRequestError {
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + errorMessage + "}";
	}
}
