package com.facebook;

/** Stand-in for the Facebook SDK's Graph request methods (the Facebook sign-in service is not available here). */
public enum HttpMethod {
	GET, POST, DELETE
}
