package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the old Google Mobile Ads native express view (the ad service is not available here): it behaves
 * as the banner view stand-in (loadAd loads at once; resume and pause are logged) and shows nothing.
 */
public class NativeExpressAdView extends AdView {
	public NativeExpressAdView(Context context) {
		super(context);
	}
}
