package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the old Google Mobile Ads banner view (the ad service is not available here): loadAd loads an ad
 * (at once), resume and pause are logged. It shows nothing.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * Only logs; unlike the SDK, no request is made and no listener is called.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "banner loaded (stand-in, shows nothing)");
	}

	public void resume() {
		Log.i("AdView", "resumed");
	}

	public void pause() {
		Log.i("AdView", "paused");
	}
}
