package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the old Google Mobile Ads banner view (the ad service is not available here), with its
 * obfuscated members: a(d) loads an ad (at once), a() resumes, b() pauses. It shows nothing.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void a(d adRequest) {
		Log.i("AdView", "banner loaded (stand-in, shows nothing)");
	}

	public void a() {
		Log.i("AdView", "resumed");
	}

	public void b() {
		Log.i("AdView", "paused");
	}
}
