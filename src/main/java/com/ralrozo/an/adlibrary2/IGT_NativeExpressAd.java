package com.ralrozo.an.adlibrary2;

import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.d;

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

	final void loadAd() {
		d adRequest = new d.a_2().a();
		adView.a(adRequest);
	}

	final void handlerShowAd() {
		if (!bShowNativeAd) {
			return;
		}
		if (bShowNativeAd) {
			if (adView != null && adView.getVisibility() == View.GONE) {
				adView.a();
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
				adView.b();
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
