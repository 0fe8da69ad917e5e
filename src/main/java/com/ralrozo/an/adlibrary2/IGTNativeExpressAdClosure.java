/*
 * Handles native express ad events. A successful load clears the failure count and records the
 * shared loaded flag and view height. A failure other than no fill triggers a reload, limited by
 * the count.
 */
package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class IGTNativeExpressAdClosure extends AdListener {
	IGT_NativeExpressAd nativeAd;

	@Override
	public void onAdLoaded() {
		nativeAd.nFailedCount = 0;
		IGT_NativeExpressAd.bAdLoaded = true;
		super.onAdLoaded();
		// The height is read inside the load callback, so it can be zero if the view has not been
		// laid out yet.
		IGT_NativeExpressAd.adHeight = nativeAd.adView.getHeight();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// retry up to 3 times, except on error code 3 (no fill)
		if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
			if (nativeAd.nFailedCount < 3) {
				nativeAd.nFailedCount++;
				nativeAd.loadAd();
			}
		}
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

}
