package com.facebook.share;

/** Stand-in for the Facebook SDK's Sharer (the Facebook sign-in service is not available here). */
public interface Sharer {
	final class Result {
	}
}
