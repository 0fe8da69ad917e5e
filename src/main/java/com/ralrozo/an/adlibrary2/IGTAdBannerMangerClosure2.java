package com.ralrozo.an.adlibrary2;

import android.os.Handler;
import android.os.Message;

class IGTAdBannerMangerClosure2 extends Handler {
	IGT_Ad_BannerManger bannerManager;
	@Override
	public void handleMessage(Message msg) {
		// message codes match the MSG_* constants of IGT_Ad_BannerManger
		if (msg.what == 0) {
			bannerManager.handlerInAppRemoveAd();
		} else if (msg.what == 2) {
			bannerManager.handleHideAd();
		} else if (msg.what == 1) {
			bannerManager.handlerShowAd();
		} else if (msg.what == 3) {
			bannerManager.requestAd(true);
		}
	}
}
