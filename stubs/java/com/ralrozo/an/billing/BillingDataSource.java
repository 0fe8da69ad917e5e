package com.ralrozo.an.billing;

import android.app.Activity;

/**
 * Stand-in for the in-app billing service (Google Play Billing, not available here).
 * It always answers unpaid: no purchase completes, nothing is ad-free, prices are the defaults.
 */
public class BillingDataSource {
	public void launchPurchase(Activity activity, String productId) {
	}

	public boolean hasAnyPurchase() {
		return false;
	}

	public boolean isAdFree() {
		return false;
	}

	public String getPriceOrDefault(String productId, String fallback) {
		return fallback;
	}
}
