/*
 * Holds a native express ad view and its shared state. loadAd sends a plain request, and the show
 * and hide methods toggle visibility while resuming or pausing the view. The listener class
 * updates bAdLoaded, adHeight and nFailedCount after each load result. Both visibility methods
 * return early once bShowNativeAd is false.
 */
package com.ralrozo.an.adlibrary2;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class IGT_NativeExpressAd {
	NativeExpressAdView adView;
	static IGT_NativeExpressAd nativeExpressAd;
	public static boolean bShowNativeAd = true;
	public static boolean bAdLoaded = false;
	float fDpScaleFact = 1.5f;
	public static int adHeight = 0;
	public int nFailedCount = 0;

	private float fRefScrWidth = 320;
	private float fRefScrHeight = 480;

	private IGT_NativeExpressAd() {

	}

	/**
	 * adView is used without a null check, so it must be assigned before the first load or any
	 * listener retry.
	 */
	final void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	final void handlerShowAd() {
		if (!bShowNativeAd) {
			return;
		}
		if (bShowNativeAd) {
			if (adView != null && adView.getVisibility() == View.GONE) {
				adView.resume();
				adView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void handleHideAd() {
		if (!bShowNativeAd) {
			return;
		}
		if (bShowNativeAd) {
			if (adView != null && adView.getVisibility() == View.VISIBLE) {
				adView.setVisibility(View.GONE);
				adView.pause();
			}
		}
	}

	/**
	 * ***********************handler Messages
	 * ************************************************************
	 */
	final private byte MSG_TEMP_SHOW_AD = 1;
	final private byte MSG_TEMP_HIDE_AD = 2;
	final private byte MSG_TEMP_REQUEST_AD = 3;

}
