package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the old Google Mobile Ads native express view (the ad service is not available here): it behaves
 * as the banner view stand-in (a(d) loads at once, a() resumes, b() pauses) and shows nothing.
 */
public class NativeExpressAdView extends AdView {
	public NativeExpressAdView(Context context) {
		super(context);
	}
}
