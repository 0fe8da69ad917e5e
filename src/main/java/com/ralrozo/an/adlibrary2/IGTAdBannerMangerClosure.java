package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener whose callbacks change no state.
 */
class IGTAdBannerMangerClosure extends AdListener {
	@Override
	public void onAdLoaded() {
		// nothing to do when the banner loads
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// failed banner loads are not retried
	}

}
