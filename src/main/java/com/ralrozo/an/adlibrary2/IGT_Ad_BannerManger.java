/*
 * Controls one banner AdView through a static instance. It requests ads, forwards pause and
 * resume, and hides or shows the view through messages posted to viewHandler. The static
 * bShowBannerAd flag gates every operation. Once the removal message clears it, interstitials are
 * also turned off, and later requests, shows and hides do nothing.
 */
package com.ralrozo.an.adlibrary2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class IGT_Ad_BannerManger {
	public AdView adView = null;
	float fDpScaleFact = 1.5f;
	float fScreenHeight = 480;
	boolean bLandscape = false;
	/**
	 * Cleared by handlerInAppRemoveAd, after which every request, show and hide call returns
	 * early.
	 */
	public static boolean bShowBannerAd = true;
	static IGT_Ad_BannerManger bannerAdManager;
	Handler viewHandler;

	/**
	 * Set once the removal message has hidden the view, so inApp_HideAllViews stops posting
	 * further removal messages.
	 */
	public boolean bHideViewCalledOnce = false;

	private IGT_Ad_BannerManger() {

	}

	public static IGT_Ad_BannerManger getBannerObj() {
		return bannerAdManager;
	}

	/**
	 * Sends a request only when banners are enabled and the view exists; otherwise the call does
	 * nothing.
	 */
	public void requestAd(boolean bRequestAgain) {
		if (bShowBannerAd) {
			if (adView != null) {
				AdRequest adRequest = new AdRequest.Builder().setGender(2).build();
				adView.loadAd(adRequest);
			}

		}
	}

	public void onResume() {

		if (adView != null) {
			adView.resume();
		}

	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void inApp_HideAllViews() {

		if (!bShowBannerAd) {
			return;
		}
		if (bShowBannerAd && !bHideViewCalledOnce) {
			Message mess = new Message();
			mess.what = MSG_INAPP_ADREMOVAL;

			if (viewHandler != null) {
				viewHandler.sendMessage(mess);
			}
		}
	}

	/**
	 * ***********************handler Messages
	 * ************************************************************
	 */
	static final byte MSG_INAPP_ADREMOVAL = 0;
	static final byte MSG_TEMP_SHOW_AD = 1;
	static final byte MSG_TEMP_HIDE_AD = 2;
	static final byte MSG_TEMP_REQUEST_AD = 3;

	/**
	 * Functions called from Handler
	 */
	final void handlerInAppRemoveAd() {

		// Only a view that is not already GONE is hidden and marked. The flags below are cleared
		// even when no view exists.
		if (adView != null && adView.getVisibility() != View.GONE) {
			adView.setVisibility(View.GONE);
			bHideViewCalledOnce = true;
		}

		bShowBannerAd = false;
		IGT_Ad_IntsData.bShowIntsAd = false;
	}

	final void handlerShowAd() {
		if (!bShowBannerAd) {
			return;
		}
		if (bShowBannerAd) {
			if (adView != null && adView.getVisibility() == View.GONE) {
				adView.resume();
				adView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void handleHideAd() {
		if (!bShowBannerAd) {
			return;
		}
		if (bShowBannerAd) {
			if (adView != null && adView.getVisibility() == View.VISIBLE) {

				adView.setVisibility(View.GONE);
				adView.pause();
			}
		}
	}
}
