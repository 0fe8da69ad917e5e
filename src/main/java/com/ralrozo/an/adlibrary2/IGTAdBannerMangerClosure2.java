/*
 * Routes each message to the banner manager by its what code: ad removal, temporary hide, show, or
 * a new ad request.
 */
package com.ralrozo.an.adlibrary2;

import android.os.Handler;
import android.os.Message;

class IGTAdBannerMangerClosure2 extends Handler {
	/**
	 * Must be assigned before any message arrives, because handleMessage calls it without a null
	 * check.
	 */
	IGT_Ad_BannerManger bannerManager;
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == IGT_Ad_BannerManger.MSG_INAPP_ADREMOVAL) {
			bannerManager.handlerInAppRemoveAd();
		} else if (msg.what == IGT_Ad_BannerManger.MSG_TEMP_HIDE_AD) {
			bannerManager.handleHideAd();
		} else if (msg.what == IGT_Ad_BannerManger.MSG_TEMP_SHOW_AD) {
			bannerManager.handlerShowAd();
		} else if (msg.what == IGT_Ad_BannerManger.MSG_TEMP_REQUEST_AD) {
			bannerManager.requestAd(true);
		}
	}
}
