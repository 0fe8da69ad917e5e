/*
 * Manages one rewarded video ad through static state. init stores the context, ad unit and
 * interval, opens preferences, creates a main-looper Handler and queues the first load.
 * ShowRewardVideo and cacheRewardVideo post messages to that handler and do nothing before init. A
 * loaded ad sits in mRewardedAd with bRewardVideoAdLoaded set to true. Showing clears mRewardedAd,
 * and dismissal notifies the listener, records the watch time and starts the next load.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

//========================ad manager reward video ==============================
public class IGT_Ad_RewardVideoAdManager {

    /**
     * The value stored under this key is read as minutes and multiplied by 60.
     */
    private static String TIME_INTERVAL_IN_SECS_PREF = "timeIntervalInSecsPrefKey";
    protected static String LAST_VIDEO_WATCHED_TIME_PREF_MS = "lastVideoWatchedTimePrefKey";

    /**
     * Interval in seconds, always derived as minutes times 60.
     */
    private static int videoTimeIntervalInSecs;
    private static int videoDefaultTimeInMins;

    private static RewardedAd mRewardedAd;

    private static SharedPreferences videoPref;
    protected static SharedPreferences.Editor videoEdit;

    private static Handler RewardVideoHandler;
    private static int MSG_REWARD_SHOW_AD = 1;
    private static int MSG_REWARD_LOAD_AD = 2;

    private static VideoRewardListener videoRewardListener;
    private static boolean bRewardVideoAdLoaded;

    /**
     * Counts load retries after a failed show, capped at 3; any load message resets it.
     */
    private static int onFailedToLoadAdCount;

    static Context context;

    private static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static void setVideoRewardListner(VideoRewardListener videoRewardListner) {
        videoRewardListener = videoRewardListner;
    }

    /**
     * If no ad is loaded, the handler starts a load instead, so the caller must ask again later.
     */
    public static void ShowRewardVideo() {
        if (RewardVideoHandler != null) {
            Log.d("Ads", "" + RewardVideoHandler);
            RewardVideoHandler.sendEmptyMessage(MSG_REWARD_SHOW_AD);
        }
    }

    public static void cacheRewardVideo() {

        if (RewardVideoHandler != null) {
            RewardVideoHandler.sendEmptyMessage(MSG_REWARD_LOAD_AD);
        }
    }

    /**
     * videoTimeInterval is in minutes, so 5 gives 300 seconds. The context must be an Activity,
     * because showRewardAd casts it.
     */
    protected static void init(Context gameActivity, String rewardVideoAdUnitId, int videoTimeInterval, String isAdinAppPurchase) {

        context = gameActivity;
        videoTimeIntervalInSecs = videoTimeInterval * 60;
        videoDefaultTimeInMins = videoTimeInterval;
        AD_UNIT_ID = rewardVideoAdUnitId;

        videoPref = context.getSharedPreferences("lastVideoWatchdTimePref", Context.MODE_PRIVATE);
        videoEdit = videoPref.edit();

        onFailedToLoadAdCount = 0;

        readValuesFromPref();

        // main-thread handler for showing and loading reward video ads
        System.out.println("reward: thread starts");
        RewardVideoHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_REWARD_SHOW_AD) {
                    showRewardAd();
                }
                if (msg.what == MSG_REWARD_LOAD_AD) {
                    // An explicit load request resets the retry count.
                    onFailedToLoadAdCount = 0;
                    loadRewardVideoAD();
                }
            }
        }; //handler
        cacheRewardVideo();
    } // videoReward init


    private static void readValuesFromPref() {
        // A saved value overrides the init argument; with nothing saved, the argument is used.
        int videoTimeIntervalInMins = videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF, videoDefaultTimeInMins);
        videoTimeIntervalInSecs = videoTimeIntervalInMins * 60;
        System.out.println("reward:read value from pref is ====" + videoTimeIntervalInSecs);
    }

    public interface VideoRewardListener {

        public void rewardForVideoAd(RewardItem rewardItem);

        public void rewardedVideoAdClosed();
    }

    public static boolean isRewardVideoAvailable() {
        return bRewardVideoAdLoaded;
    }

    private static void showRewardAd() {
        if (mRewardedAd != null) {
            Log.d("Ads", "Reward Ad Obj = " + mRewardedAd);
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    if (videoRewardListener != null) {
                        videoRewardListener.rewardForVideoAd(rewardItem);
                    }
                }
            });
        } else {
            // No ad is ready, so this request only starts a load and displays nothing.
            loadRewardVideoAD();
        }
    }

    private static void loadRewardVideoAD() {
        Bundle npa = new Bundle();
        npa.putBoolean("_noRefresh", true);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, npa)
                .build();

        RewardedAd.load(context, AD_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // Called when a rewarded ad is received.
                        Log.d("Ads", "onRewardAdLoaded");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("Ads", "RewardAd was dismissed");
                                if (videoRewardListener != null) {
                                    videoRewardListener.rewardedVideoAdClosed();
                                }
                                // The next ad loads right after dismissal. bRewardVideoAdLoaded
                                // becomes false here and stays false until that load's onAdLoaded
                                // runs.
                                loadRewardVideoAD();
                                onFailedToLoadAdCount = 0;
                                bRewardVideoAdLoaded = false;
                                // Watch time in milliseconds, written synchronously by commit.
                                videoEdit.putLong(LAST_VIDEO_WATCHED_TIME_PREF_MS, System.currentTimeMillis());
                                videoEdit.commit();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("Ads", "RewardAd failed to show");
                                bRewardVideoAdLoaded = false;
                                // Retries a load at most 3 times while a network is available. The
                                // interstitial object must already exist, since it is dereferenced
                                // here.
                                if (onFailedToLoadAdCount < 3 && IGT_Ad_IntsData.getIntsDataObj().hasInternetConn()) {
                                    onFailedToLoadAdCount = onFailedToLoadAdCount +1;
                                    loadRewardVideoAD();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("Ads", "RewardAd Shown");

                                // Cleared once shown, so a show request before the post-dismissal
                                // load completes starts another load.
                                mRewardedAd = null;

                                // Re-reads the interval from preferences, with the init argument
                                // as the default.
                                int videoTimeIntervalInMins = videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF, videoDefaultTimeInMins);
                                videoTimeIntervalInSecs = videoTimeIntervalInMins * 60;
                            }
                        });
                        // Set only after the callbacks are attached, so an ad reported as
                        // available is ready to show.
                        bRewardVideoAdLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Code to be executed when the rewarded ad fails to load.
                        mRewardedAd = null;
                        // No retry on a load failure; the next cache or show request loads again.
                        bRewardVideoAdLoaded = false;
                        Log.d("Ads", loadAdError.getMessage());
                    }
                });
    }
}
