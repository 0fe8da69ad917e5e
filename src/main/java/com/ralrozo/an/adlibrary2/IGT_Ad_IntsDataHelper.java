/*
 * Holds the interstitial settings shared with IGT_Ad_IntsData (the interval in minutes and the
 * preference keys) and fetches them on a background thread from the URL in the static uri. The
 * response is split on single spaces, and the field count picks which values are stored; any other
 * count stores nothing. Values go to the "admonthpref" preferences, so initPreference must run
 * before getAdInfoFromHttp. The listener is a static field, called by IGT_Ad_IntsData right after
 * an interstitial is shown.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IGT_Ad_IntsDataHelper {

    // for Ads
    SharedPreferences adMonthPref;
    SharedPreferences.Editor adMonthEditor;
    /**
     * The initial value is 0, so when nothing has been saved, IGT_Ad_IntsData's minimum raises the
     * interval to 2.
     */
    int nDefTimeIntervalMinForNextAd = 0;
    int nTimeIntervalMinForNextAd = 0;
    String key_startUp = "startUpStatusKey";
    String key_mins = "adIntervalMinsKey";
    String key_exitAd = "exitAdStatusKey";

    /**
     * Static, so one listener serves every instance; setting it again replaces the previous one.
     */
    public static IGT_IntsAdListener igtIntsAdListener;
    public interface IGT_IntsAdListener {
        public void IntsAdDisplayed();
    }

    /**
     * Settings URL. It must be set before the data object is constructed, because the constructor
     * starts the fetch.
     */
    public static String uri;

    public IGT_Ad_IntsDataHelper () {
    }

    public static void setIgtAdListener(IGT_IntsAdListener listener) {
        igtIntsAdListener = listener;
    }

    public boolean setAdBgScreenStatus(boolean status) {
        return status;
    }

    public void getAdInfoFromHttp(Context context) {

        // Network I/O runs on a new thread; the store methods then write the interval field and
        // preferences from that thread.
        new Thread(new Runnable(){
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(uri);
                    conn = (HttpURLConnection) url.openConnection();
                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String response = "";
                    String line;
                    while ( (line = bufReader.readLine()) != null) {
                        // Lines are joined with no separator, so a line break does not split
                        // fields.
                        response = response + line;
                    }
                    // For example, "1 5" stores startUp 1 and 5 minutes, and "1 5 0" also stores
                    // exitAd 0. A field that is not a number throws, which leads to the 3-minute
                    // fallback.
                    String[] numbers = response.split(" ");

                    if (numbers.length == 2) {
                        int startUp = Integer.parseInt(numbers[0]);
                        int minutes = Integer.parseInt(numbers[1]);

                        putValuesInPref(startUp, minutes);
                    }
                    else if (numbers.length == 3 || numbers.length == 4) {
                        int startUp = Integer.parseInt(numbers[0]);
                        int minutes = Integer.parseInt(numbers[1]);
                        int exitAd = Integer.parseInt(numbers[2]);

                        putValuesInPref(startUp, minutes, exitAd);
                    }
                    else if (numbers.length == 5 || numbers.length ==6) {
                        int startUp = Integer.parseInt(numbers[0]);
                        int minutes = Integer.parseInt(numbers[1]);

                        putValuesInPref(startUp, minutes, 0);
                    }
                } catch (Exception e) {
                    // on failure, fall back to a 3 minute interval
                    putValuesInPref(0, 3, 0);
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } //run()
        }).start();
    }

    /**
     * Must run before a fetch result arrives, since both store methods write through
     * adMonthEditor.
     */
    public void initPreference(Context context) {
        adMonthPref = context.getSharedPreferences("admonthpref", Context.MODE_PRIVATE);
        adMonthEditor = adMonthPref.edit();
    }


    /**
     * Values below 2 become 2; 60 or more stores nothing and leaves the in-memory interval
     * unchanged. For example, 1 becomes 2, and 75 is ignored.
     */
    private void putValuesInPref(int startUp, int minutes) {
        if (minutes < 2) {
            nTimeIntervalMinForNextAd = 2;
            minutes =2;
        }
        if (minutes >= 60) {
            return;
        }
        nTimeIntervalMinForNextAd = minutes;
        adMonthEditor.putInt(key_startUp, startUp);
        adMonthEditor.putInt(key_mins, minutes);
        adMonthEditor.commit();
        System.out.println("seladtestvaluefromphp" + nTimeIntervalMinForNextAd);

    }

    /**
     * Applies the same minute rules as the two-argument form and also stores exitAd.
     */
    private void putValuesInPref(int startUp, int minutes, int exitAd) {
        if (minutes < 2) {
            nTimeIntervalMinForNextAd = 2;
            minutes =2;
        }
        if (minutes >= 60) {
            return;
        }
        nTimeIntervalMinForNextAd = minutes;
        adMonthEditor.putInt(key_startUp, startUp);
        adMonthEditor.putInt(key_mins, minutes);
        adMonthEditor.putInt(key_exitAd, exitAd);
        adMonthEditor.commit();
        System.out.println("thiinttestvaluefromphp start  " + startUp);
        System.out.println("thiinttestvaluefromphp time  " + nTimeIntervalMinForNextAd);
        System.out.println("thiinttestvaluefromphp exit  " + exitAd);

    }
} //IGT_Ad_IntsDataHelper
