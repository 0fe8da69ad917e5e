package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the old Google Mobile Ads native express view (the ad service is not available here), with
 * its obfuscated members: a(d) loads an ad (at once), a() resumes, b() pauses. It shows nothing.
 */
public class NativeExpressAdView extends View {
	private boolean loaded;
	private boolean paused;

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public void a(d adRequest) {
		loaded = true;
	}

	public void a() {
		paused = false;
	}

	public void b() {
		paused = true;
	}
}
