package com.facebook;

/** Stand-in for the Facebook SDK's exception type (the Facebook sign-in service is not available here). */
public class FacebookException extends RuntimeException {
}
