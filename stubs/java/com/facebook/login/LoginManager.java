package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's LoginManager (the Facebook sign-in service is not available here).
 * A login signs in the one local player at once with the permissions asked for (added to those already
 * granted) and the friends kept on the device (AccessToken.addLocalFriend). As in the SDK, the login
 * screen's result comes back later, on the main thread, through the CallbackManager given to
 * registerCallback: the callback gets onSuccess, and the AccessTokenTrackers see the new token. logOut
 * clears the token.
 */
public class LoginManager {
	private static final int REQUEST_CODE = 64206;
	private static LoginManager instance;

	private CallbackManager callbackManager;
	private Set<String> requestedPermissions;
	private Map<String, String> friends;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	private void logIn(Activity activity, Collection<String> permissions) {
		synchronized (this) {
			requestedPermissions = new HashSet<>(permissions);
			friends = AccessToken.getLocalFriends(activity);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callbackManager == null
						|| !callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null)) {
					onActivityResult(Activity.RESULT_OK, null, null);
				}
			}
		});
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		this.callbackManager = callbackManager;
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				return LoginManager.this.onActivityResult(resultCode, data, callback);
			}
		});
	}

	private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
		Set<String> granted;
		Map<String, String> known;
		synchronized (this) {
			granted = requestedPermissions;
			known = friends;
			requestedPermissions = null;
		}
		if (granted == null) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK) {
			if (callback != null) {
				callback.onCancel();
			}
			return true;
		}
		AccessToken current = AccessToken.getCurrentAccessToken();
		if (current != null) {
			granted.addAll(current.getPermissions());
		}
		AccessToken accessToken = new AccessToken(granted, known);
		AccessToken.setCurrentAccessToken(accessToken);
		if (callback != null) {
			callback.onSuccess(new LoginResult(accessToken));
		}
		return true;
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
