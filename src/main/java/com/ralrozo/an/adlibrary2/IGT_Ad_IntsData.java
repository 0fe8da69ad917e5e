/*
 * Owns the interstitial ad: the constructor reads the saved interval, starts the remote settings
 * fetch and schedules the first show one interval ahead. infoAdMobMedInts creates a main-looper
 * Handler, and show and load requests reach it as messages (1 show-or-load, 2 load), so ad calls
 * run on the main thread. A loaded ad lives in the static adMobMedInts until it is dismissed or
 * fails to show; after a dismissal a new load is queued. showOrLoadAdMobMedInts shows only once
 * the clock reaches timeToShowNextAdInSecs, then pushes that deadline one interval ahead and saves
 * the show time in preferences. While bShowIntsAd is false, load and show requests do nothing.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import app.ads.PanelAdView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

//==============================================Interstitial Ad===========================================
public class IGT_Ad_IntsData extends IGT_Ad_IntsDataHelper{

    /**
     * Global switch read by every load and show path; it is also set to false when handler setup
     * throws.
     */
    public static boolean bShowIntsAd = true;

    /**
     * Null until createIntsDataObj runs; each call replaces the previous instance.
     */
    public static IGT_Ad_IntsData intsData = null;

    public static IGT_Ad_IntsData getIntsDataObj() {
        return intsData;
    }

    public static void createIntsDataObj(Context context, String interstialtId) {
        intsData = new IGT_Ad_IntsData(context, interstialtId);
    }

    /**
     * Epoch seconds. It is reset in the constructor and compared with the clock in
     * showOrLoadAdMobMedInts.
     */
    public static long currentAppLaunchTime = System.currentTimeMillis() / 1000;

    /**
     * Epoch seconds at or after which the next interstitial may be shown.
     */
    public long timeToShowNextAdInSecs;

    Context gameActivityContext;
    private String adMobInterstitialId;

    PanelAdView panelDataV3;

    /**
     * Static, so a loaded ad outlives any one instance; null means nothing is ready to show.
     */
    static InterstitialAd adMobMedInts;
    private String key_lastAdMS = "KEY_LASTADMS";

    private IGT_Ad_IntsData(Context gameActivity, String interstiatId) {
        // Set to the current time first so the field holds a valid deadline before the interval is
        // known.
        timeToShowNextAdInSecs = addWithCurrentTime(0);

        //----------------------------------------------------------------
        MobileAds.initialize(gameActivity);

        // Set your test devices.
        List<String> testDeviceIds = Arrays.asList("837AE8BCB01F01F3487F5E410BCC4407");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        //----------------------------------------------------------------

        adMobInterstitialId = interstiatId;
        gameActivityContext = gameActivity;
        currentAppLaunchTime = System.currentTimeMillis() / 1000;
        initPreference(gameActivity);
        // Reads the interval saved by an earlier fetch, raised to at least 2 minutes. The fetch
        // started next runs on another thread and may change the interval later.
        updateValuesFromPref();

        getAdInfoFromHttp(gameActivityContext);

        SharedPreferences lastAdTimePref = gameActivity.getSharedPreferences("LASTAD_PREF", Context.MODE_PRIVATE);
        lastAdTimePref.getLong(key_lastAdMS, System.currentTimeMillis() - 2 * 60000);

        // The first ad is allowed one interval after construction; for example, a saved 5-minute
        // interval gives now plus 300 seconds.
        timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);

        setAdBgScreenStatus(false);

    }

    /**
     * Returns the current epoch seconds plus nTimeSecs, so 0 gives the current time.
     */
    private long addWithCurrentTime(int nTimeSecs) {
        return System.currentTimeMillis() / 1000 + nTimeSecs;
    }

    //=======================================================----------------------------------------
    Handler intsViewHandler;

    /**
     * If the flag is false, no handler is created, so every later show or load message is dropped.
     * Any exception during setup turns interstitials off.
     */
    public void infoAdMobMedInts(Context gameActivity) {
        try {
            if (bShowIntsAd) {
                // main-thread handler: 1 = show or load, 2 = load
                intsViewHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            showOrLoadAdMobMedInts();
                        }
                        if (msg.what == 2) {
                            loadAdmobMedInts();
                        }
                    }
                };
                loadIntsByHandler();
            }

        } catch (Exception e) {
            bShowIntsAd = false;
            e.printStackTrace();
        }
    }

    /**
     * True once the deadline has been reached: a deadline of 1000 with a current time of 1000
     * gives 0, which counts as due.
     */
    protected boolean isTimeToShowAd() {
        Log.d("Ads", timeToShowNextAdInSecs + " " + System.currentTimeMillis() / 1000);
        if (timeToShowNextAdInSecs - System.currentTimeMillis() / 1000 <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asynchronous. On success the callback stores the ad and attaches the full-screen callbacks;
     * on failure it clears the field and queues no retry, so the next show request starts the next
     * load.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(gameActivityContext, adMobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                adMobMedInts = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                  @Override
                                                                  public void onAdDismissedFullScreenContent() {
                                                                      // Cleared so the used ad is not shown again; a fresh
                                                                      // load is then queued through the handler.
                                                                      adMobMedInts = null;

                                                                      // Called when ad is dismissed.
                                                                      Log.d("Ads", "The ad Dismissed");
                                                                      loadIntsByHandler();
                                                                  }

                                                                  @Override
                                                                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                      // No reload is queued here; the next show request
                                                                      // finds null and loads.
                                                                      adMobMedInts = null;

                                                                      // Called when ad fails to show.
                                                                      Log.d("Ads", "The ad failed to show");
                                                                  }

                                                                  @Override
                                                                  public void onAdImpression() {
                                                                      // Called when an impression is recorded for an ad.
                                                                      Log.d("Ads", "The ad Impression registered");
                                                                  }

                                                                  @Override
                                                                  public void onAdShowedFullScreenContent() {
                                                                      // Called when ad is shown.
                                                                      Log.d("Ads", "The ad Shown");
                                                                  }
                                                              }
                );
                // Called when an ad is successfully received.
                Log.d("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("Ads", loadAdError.getMessage());
                adMobMedInts = null;
                // Called when an ad request failed.
            }
        });

    }

    public void loadAdmobMedInts() {
        if (bShowIntsAd) {
            Log.d("Ads", "Load Ad From Handler");
            loadAd();
        }
    }

    /**
     * Loading goes through the handler so it runs on the main looper. The request is dropped if
     * infoAdMobMedInts never created the handler.
     */
    public void loadIntsByHandler() {
        if (bShowIntsAd) {
            Message msg = new Message();
            msg.what = 2;
            if (intsViewHandler != null) {
                intsViewHandler.sendMessage(msg);
            }
        }
    }

    /**
     * With no ad loaded, a load is queued instead, so the first show request after startup usually
     * only loads.
     */
    public void showOrLoadAdMobMedInts() {
        if (bShowIntsAd) {
            Log.d("Ads", "Show Ad From Handler");
            if (adMobMedInts != null) {
                Log.d("Ads", "adMobMedInts not null");
                // Runs only when the stored launch time is later than the clock. It moves the
                // deadline (interval + 3) minutes into the past so the next check passes; an
                // interval of 2 gives now minus 300 seconds.
                if (currentAppLaunchTime > System.currentTimeMillis() / 1000) {
                    timeToShowNextAdInSecs = System.currentTimeMillis() / 1000 - (nTimeIntervalMinForNextAd +3)*60; //-- this show ad at startup
                    currentAppLaunchTime = System.currentTimeMillis() / 1000;
                    Log.d("Ads", "nextAD secs = " + timeToShowNextAdInSecs);
                }
                Log.d("Ads", "" + isTimeToShowAd());
                if (isTimeToShowAd()) {
                    Log.d("Ads", "onAdDisplay");
                    // The context given at creation must be an Activity for this cast.
                    adMobMedInts.show((Activity) gameActivityContext);
                    // The static listener must be set before any ad shows, because it is called
                    // without a null check.
                    igtIntsAdListener.IntsAdDisplayed();
                    // The next show is allowed one interval later; a 3-minute interval gives now
                    // plus 180 seconds.
                    timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
                    Log.d("Ads", "onAdDisplay = " + timeToShowNextAdInSecs + " interval = " + nTimeIntervalMinForNextAd);
                    putLastAdShownTimeInPref();
                }
            } else {
                loadIntsByHandler();
            }
        }
    }

    /**
     * Saves the show time in milliseconds under key_lastAdMS in LASTAD_PREF; commit writes
     * synchronously.
     */
    private void putLastAdShownTimeInPref() {
        SharedPreferences lastAdTimePref = gameActivityContext.getSharedPreferences("LASTAD_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor lastAdTimeEditor = lastAdTimePref.edit();
        lastAdTimeEditor.putLong(key_lastAdMS, System.currentTimeMillis());
        lastAdTimeEditor.commit();
    }

    /**
     * Queues message 1. Nothing happens if infoAdMobMedInts did not create the handler.
     */
    public void showOrLoadIntsByHandler() {
        Message msg = new Message();
        msg.what = 1;
        if (intsViewHandler != null) {
            intsViewHandler.sendMessage(msg);
        }
    }

    private void updateValuesFromPref() {
        // With nothing saved, this falls back to nDefTimeIntervalMinForNextAd, which starts at 0
        // and is then raised to 2 below.
        nTimeIntervalMinForNextAd = adMonthPref.getInt(key_mins, nDefTimeIntervalMinForNextAd);
        if (nTimeIntervalMinForNextAd < 2) {
            nTimeIntervalMinForNextAd = 2; // so that if any error, it always sets time as 2 mins no matter what
        }
        Log.d("Ads", "Time Interval = " + nTimeIntervalMinForNextAd);
    }

    //-------------------------------- panel ad V3-------------------------------
    public void createPanelobjV3(Context gameActivity, int adPosition, RelativeLayout adLayout, String fileName, int lastAdInDays) {
        panelDataV3 = new PanelAdView(gameActivity, adPosition, adLayout, fileName, lastAdInDays);
    }

    public PanelAdView getPanelDataObjV3() {
        return panelDataV3;
    }

    /**
     * Read by the reward video manager to decide whether to retry a load.
     */
    public boolean hasInternetConn() {
        ConnectivityManager cm = (ConnectivityManager) gameActivityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
