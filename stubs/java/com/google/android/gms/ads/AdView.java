package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the old Google Mobile Ads banner view (the ad service is not available here), with its
 * obfuscated members: a(d) loads an ad (at once), a() resumes, b() pauses. It shows nothing.
 */
public class AdView extends View {
	private boolean loaded;
	private boolean paused;

	public AdView(Context context) {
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
