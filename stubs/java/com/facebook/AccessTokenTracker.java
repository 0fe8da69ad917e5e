package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker (the Facebook sign-in service is not available here).
 * Like the SDK, a new tracker starts tracking at once, and token changes reach it on the main thread.
 */
public abstract class AccessTokenTracker {
	private static final List<AccessTokenTracker> trackers = new CopyOnWriteArrayList<>();

	public AccessTokenTracker() {
		startTracking();
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void startTracking() {
		if (!trackers.contains(this)) {
			trackers.add(this);
		}
	}

	public void stopTracking() {
		trackers.remove(this);
	}

	static void notifyChanged(final AccessToken oldAccessToken, final AccessToken currentAccessToken) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AccessTokenTracker tracker : trackers) {
					tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
				}
			}
		});
	}
}
