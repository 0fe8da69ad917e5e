/*
 * Runs the game's ads and a rewarded-video cooldown. The constructor stores the single instance,
 * sets up the ad library, starts a remote config fetch over Volley and starts a one-second timer.
 * The rewarded-video callbacks add powder while a reward is available, then start a countdown that
 * tickCountdown lowers once per elapsed second and formats into timeText. saveRewardState and
 * loadRewardState keep the countdown across pauses by storing the pause time and subtracting the
 * time spent away. The config response sets the cooldown length and the tutorial, vibrate and ad
 * flags in GameState.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.engine.sprites.SpriteManager;
import app.fireworks.ElapsedTimer;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.fireworks.ToastThrottle;
import app.scene.LevelScreen;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ralrozo.an.Webviews.PrivacyConsentDialog;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.slingyshots.GameActivity;

import java.util.Locale;

public final class AdManager implements IGT_Ad_IntsDataHelper.IGT_IntsAdListener,
        IGT_Ad_RewardVideoAdManager.VideoRewardListener {
    private static AdManager instance;
    /**
     * Cooldown length in minutes after a rewarded video; stays 3 unless the remote config replaces
     * it, and it is shared across instances.
     */
    private static int rewardMinutes = 3;
    private final Context context;
    private ElapsedTimer timer;
    private short rewardState;
    private boolean ticked;
    /**
     * Seconds left before the next reward can be earned; zero or less means no countdown is
     * running.
     */
    private int remainingSeconds;
    private String timeText;
    private int minutes;
    private int seconds;
    private boolean rewardAvailable;
    private boolean rewardGranted;

    public AdManager(Context context, RelativeLayout layout) {
        // Set before anything else so that getInstance already returns this object while the ad
        // setup below runs.
        instance = this;
        this.context = context;
        new RewardToast();
        initAds();
        rewardGranted = false;
        timer = new ElapsedTimer();
        timer.restart();
        ticked = false;
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Registers both listeners before the rewarded-video init, so callbacks fired during or after
     * it reach this object.
     */
    private void initAds() {
        if (GameActivity.billingSource != null) {
            Ad_Handler.ad_all_InitialInAppStatus(GameActivity.billingSource.isAdFree());
        }
        loadRemoteConfig();

        registerIntsListener();
        registerRewardListener();
        Ad_Handler.ad_RewardVideo_init((Activity) context, "ca-app-pub-0000000000000000/0000000000", 0, "https://ads.example/mobileads/php/intadinfo.php");

        // Exceptions from threads named with the AdWorker prefix are only logged. Any other thread
        // goes to the handler that was installed before, or is rethrown wrapped when there was
        // none.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (thread.getName().startsWith("AdWorker")) {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", throwable);
                } else {
                    if (null != previousHandler) {
                        previousHandler.uncaughtException(thread, throwable);
                    } else {
                        throw new RuntimeException("No default uncaught exception handler.", throwable);
                    }
                }
            }
        });

        //====Conditionally Displaying ad based on Billing Client Status
        if (GameActivity.billingSource != null) {
            // The interstitial is requested only when a billing source exists and reports the user
            // is not ad-free.
            if (!GameActivity.billingSource.isAdFree()) {
                    Ad_Handler.ad_ints_displayAd();
            }
        }
    }

    private void registerIntsListener() {
        Ad_Handler.ad_ints_setIgtAdListener(this);
    }

    private void registerRewardListener() {
        IGT_Ad_RewardVideoAdManager.setVideoRewardListner(this);
    }

    public final String getTimeText() {
        // Returns an empty string until the first tick while a countdown is running.
        return timeText == null ? "" : timeText;
    }

    @Override
    public void IntsAdDisplayed() {
    }

    public final boolean isRewardAvailable() {
        return rewardAvailable;
    }

    public final void loadRewardState() {
        rewardAvailable = PreferenceManager.getPreferences().getBoolean("REWARD_AVAILABLE", true, false);
        remainingSeconds = PreferenceManager.getPreferences().getInt("REWARD_TIME", 0, false);
        if (remainingSeconds > 0) {
            // Seconds since the stored pause time. If none was stored, the default is now, so the
            // elapsed time is about zero.
            float elapsedTime = .001f * (System.currentTimeMillis() - PreferenceManager.getPreferences().getLong("REWARD_PAUSE_TIME", System.currentTimeMillis(), false));
            if (elapsedTime >= remainingSeconds) {
                remainingSeconds = 0;
                rewardAvailable = true;
            } else {
                // For example, 120 saved seconds and 50.7 seconds away leave 120 - 50 = 70,
                // because the fraction is truncated.
                remainingSeconds -= (int) elapsedTime;
            }
        } else rewardAvailable = true;
    }

    public final void saveRewardState() {
        PreferenceManager.getPreferences().putBoolean("REWARD_AVAILABLE", rewardAvailable, false);
        PreferenceManager.getPreferences().putInt("REWARD_TIME", remainingSeconds, false);

        // Stamps the pause moment that loadRewardState subtracts from the saved countdown.
        PreferenceManager.getPreferences().putLong("REWARD_PAUSE_TIME", System.currentTimeMillis(), false);

        // Commits after all three puts, so the values are written together.
        PreferenceManager.getPreferences().commit();
    }

    public final void loadRemoteConfig() {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        String url = "https://ads.example/mobileads/php/intadinfo.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Drops the first six characters and splits the rest on spaces into the tutorial,
                // vibrate and optional ad flags.
                String[] configData = response.substring(Math.min(6, response.length())).split(" ");
                System.out.println("====PHP RESPONSE : " + response + " ||  " + String.join(" ", configData));
                if (configData.length < 2) { // no tutorial and vibrate flags: as when no config comes
                    GameState.adShown = false;
                    PrivacyConsentDialog.acceptConsent();
                    return;
                }
                // The cooldown minutes are the third space-separated token within the first five
                // characters. For "a b 3 1 0 1", "a b 3" gives 3, and the rest gives tutorial 1,
                // vibrate 0 and ad 1.
                rewardMinutes = Integer.parseInt(response.substring(0, 5).split(" ")[2]);
                boolean loggedInAttempted = PreferenceManager.getPreferences().getBoolean("Login Tried", false, false);
                // The tutorial shows only when the flag is 1 and no login has been tried.
                GameState.tutorialShown = (Byte.parseByte(configData[0]) == 1) && !loggedInAttempted;
                GameState.vibrate = (Byte.parseByte(configData[1]) == 1);
                if (configData.length >= 3) {
                    GameState.adShown = (Byte.parseByte(configData[2]) == 1);
                }
                // When ads are off, whether by a 0 flag or a missing third flag leaving the
                // earlier value, consent is accepted directly.
                if (!GameState.adShown) {
                    PrivacyConsentDialog.acceptConsent();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is treated like a response with no config: ads off and consent
                // accepted.
                GameState.adShown = false;
                PrivacyConsentDialog.acceptConsent();
                Log.e("Volley", error.toString());
            }
        });

        requestQueue.add(stringRequest);
    }

    public final void tickCountdown() {
        if (remainingSeconds > 0) {
            // Decrements at most once per call, and only when the timer reports one second has
            // passed.
            ticked = timer.hasElapsed(1.0F, false);
            if (ticked)
                --remainingSeconds;
            minutes = (short) (remainingSeconds / 60);
            seconds = (short) (remainingSeconds % 60);
            // For example, 125 seconds gives minutes 2 and seconds 5, formatted as "02 : 05".
            timeText = String.format(Locale.ENGLISH, "%02d", minutes) + " : " + String.format(Locale.ENGLISH, "%02d", seconds);
            if (remainingSeconds <= 0) {
                rewardAvailable = true;
            }
        }
    }

    @Override
    public void rewardForVideoAd(RewardItem rewardItem) {
        // Powder is added only while a reward is available, and rewardGranted records this for the
        // close callback.
        if (rewardAvailable) {
            rewardGranted = true;
            LevelEndScreen.getInstance().addPowder(25);
            LevelEndScreen.getInstance().rememberPowder(GameState.screen);
        }
    }

    @Override
    public void rewardedVideoAdClosed() {
        if (rewardGranted) {
            rewardGranted = false;
            rewardAvailable = false;
            // A completed reward starts the full cooldown, for example 3 minutes gives 180
            // seconds.
            remainingSeconds = rewardMinutes * 60;
            LevelScreen.getInstance().scheduleEffectReset();
        } else {
            rewardGranted = false;
            rewardAvailable = false;
            // Closing without a reward starts a third of the cooldown, for example round(3 *
            // 0.33333334 * 60) = 60 seconds.
            remainingSeconds = Math.round(rewardMinutes * 0.33333334f * 60);
        }

        // Caches the next rewarded video after either outcome.
        IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
    }

    private final class RewardToast implements Runnable {
        private Toast toast;

        public RewardToast() {
            toast = new Toast(context);
            // Places the toast at bottom centre, raised by the design-space equivalent of 200
            // screen units.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) SpriteManager.screenToDesignY(200));
        }

        @Override
        public void run() {
            // Only states 17 and 18 show a toast; any other value shows nothing.
            switch (rewardState) {
                case 17:
                    ToastThrottle.showThrottled(context, toast, "Reward Added", Toast.LENGTH_LONG);
                    break;

                case 18:
                    ToastThrottle.showThrottled(context, toast, "Reward video Closed", Toast.LENGTH_LONG);
                    break;
            }
        }
    }
}
