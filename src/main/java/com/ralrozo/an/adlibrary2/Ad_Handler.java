/*
 * Static entry points a game calls to set up and drive interstitial, panel and reward video ads,
 * forwarding to the single shared IGT_Ad_IntsData instance and to IGT_Ad_RewardVideoAdManager.
 * ad_ints_init must run before ad_ints_displayAd, ad_all_onBackPressed and ad_panelints_initV3,
 * because they read the instance it creates. ad_panelints_initV3 dereferences that instance with
 * no null check.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

public class Ad_Handler {

	public static void ad_RewardVideo_init(Activity gameActivity, String rewardVideoAdUnitID, int videoTimeIntervalInMins, String isAdinAppPurchase) {
		IGT_Ad_RewardVideoAdManager.init(gameActivity, rewardVideoAdUnitID, videoTimeIntervalInMins, isAdinAppPurchase);
	}
		
	/**
	 * Passing true turns interstitials off. Call this before ad_ints_init, because
	 * infoAdMobMedInts creates the message handler only while the flag is true, and without that
	 * handler later display requests are dropped.
	 */
	public static void ad_all_InitialInAppStatus(boolean adFree) {
		if (adFree) {
			IGT_Ad_IntsData.bShowIntsAd = false;
		}
		else{
			IGT_Ad_IntsData.bShowIntsAd = true;
		}
	}
	
	public static void ad_ints_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener igtAdListenter) {
		IGT_Ad_IntsDataHelper.setIgtAdListener(igtAdListenter);
	}

	public static void ad_ints_init(Context gameActivity, String adInterstitialUnitId, String adPrefURL) {
		// The URL is stored before the instance is built because the constructor starts the
		// background fetch that reads this static field.
		IGT_Ad_IntsDataHelper.uri = adPrefURL;
		IGT_Ad_IntsData.createIntsDataObj(gameActivity, adInterstitialUnitId);
		IGT_Ad_IntsData.getIntsDataObj().infoAdMobMedInts(gameActivity);
	}

	public static boolean ad_all_onBackPressed() {
		// Returns closeIfShowing's result only while a panel ad is on screen; otherwise it returns
		// false so the caller handles back itself.
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().isShowing) {
            return IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().closeIfShowing();
        } else {
            return false;
        }
	}

	public static void ad_ints_displayAd() {
		// While a panel ad is showing, an interstitial request is skipped so the two never
		// overlap.
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().isShowing) {
        	return;
        }
		if (IGT_Ad_IntsData.getIntsDataObj() != null){
			IGT_Ad_IntsData.getIntsDataObj().showOrLoadIntsByHandler();
		}
	}

	public static boolean hasInternetConn(Context gameContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) gameContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void ad_panelints_initV3(Context gameContext, int adPosition, RelativeLayout adLayout, String fileName, int lastAdInDays) {
		IGT_Ad_IntsData.getIntsDataObj().createPanelobjV3(gameContext, adPosition, adLayout, fileName, lastAdInDays);
	}

} // ad_handler
