package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.b_2;

class IGTAdBannerMangerClosure extends b_2 {
	@Override
	public void onAdLoaded() {
		// nothing to do when the banner loads
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// failed banner loads are not retried
	}

}
