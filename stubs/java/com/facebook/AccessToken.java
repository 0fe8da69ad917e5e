package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's access token (the Facebook sign-in service is not available here).
 * A token exists only while the one local player is signed in: LoginManager sets it, logOut clears it,
 * and every change is reported to the AccessTokenTrackers.
 */
public class AccessToken {
	/** The one local player this stand-in signs in. */
	static final String LOCAL_USER_ID = "100000";
	static final String LOCAL_USER_NAME = "Player One";

	private static volatile AccessToken currentAccessToken;

	private final String userId;
	private final Set<String> permissions;

	public AccessToken(Collection<String> permissions) {
		this.userId = LOCAL_USER_ID;
		this.permissions = new HashSet<>(permissions);
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken oldAccessToken = currentAccessToken;
		currentAccessToken = accessToken;
		AccessTokenTracker.notifyChanged(oldAccessToken, accessToken);
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return Collections.unmodifiableSet(permissions);
	}
}
