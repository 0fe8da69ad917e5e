/*
 * Sends analytics events, each carrying one integer in a Bundle and logged through GameActivity's
 * analytics object under a fixed event name.
 */
package app.ads;

import android.os.Bundle;

import com.ralrozo.an.slingyshots.GameActivity;

public final class Analytics {
    public static void logPerformance(int fps) {
        Bundle params = new Bundle();
        params.putInt("FPS", fps);
        GameActivity.getAnalytics().logEvent("Performance", params);
    }

    public static void logMissions(int count) {
        Bundle params = new Bundle();
        params.putInt("SLINGYSHOTS", count);
        GameActivity.getAnalytics().logEvent("Missions", params);
    }

    /**
     * The caller's type string becomes the parameter key, so each purchase type shows up as its
     * own parameter of the Purchase event.
     */
    public static void logPurchase(String type, int value) {
        Bundle params = new Bundle();
        params.putInt(type, value);
        GameActivity.getAnalytics().logEvent("Purchase", params);
    }

    public static void logSkippedLevels(int value) {
        Bundle params = new Bundle();
        params.putInt("SLINGYSHOTS", value);
        GameActivity.getAnalytics().logEvent("SkippedLevels", params);
    }
}
