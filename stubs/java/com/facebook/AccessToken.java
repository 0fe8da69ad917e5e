package com.facebook;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Facebook SDK's access token (the Facebook sign-in service is not available here).
 * A token exists only while the one local player is signed in: LoginManager sets it, logOut clears it,
 * and every change is reported to the AccessTokenTrackers. The local player's friends (id and name) are
 * kept on the device, in the SharedPreferences file "facebook_friends": none unless a test adds them with
 * addLocalFriend. A token carries the friends the player had when signing in.
 */
public class AccessToken {
	/** The one local player this stand-in signs in. */
	static final String LOCAL_USER_ID = "100000";
	static final String LOCAL_USER_NAME = "Player One";
	private static final String FRIENDS = "facebook_friends";

	private static volatile AccessToken currentAccessToken;

	private final String userId;
	private final Set<String> permissions;
	private final Map<String, String> friends;

	public AccessToken(Collection<String> permissions, Map<String, String> friends) {
		this.userId = LOCAL_USER_ID;
		this.permissions = new HashSet<>(permissions);
		this.friends = Collections.unmodifiableMap(new TreeMap<>(friends));
	}

	/** Gives the local player a friend on this device (a test's own call). */
	public static void addLocalFriend(Context context, String id, String name) {
		context.getSharedPreferences(FRIENDS, Context.MODE_PRIVATE).edit().putString(id, name).commit();
	}

	/** The local player's friends kept on this device, id to name. */
	@SuppressWarnings("unchecked")
	public static Map<String, String> getLocalFriends(Context context) {
		return (Map<String, String>) context.getSharedPreferences(FRIENDS, Context.MODE_PRIVATE).getAll();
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

	/** The signed-in player's friends, id to name, by id. */
	public Map<String, String> getFriends() {
		return friends;
	}
}
