/*
 * Enforces a daily cap and a minimum gap for bottom-panel ads, persisted in the private
 * SharedPreferences file "timePrefBottom". The constructor restores the count and timestamps.
 * canShow first refreshes the 24-hour window, which can zero the count and lastShown, and then
 * compares the count with maxCount. intervalElapsed checks the gap separately. maxCount starts at
 * 0, so canShow refuses until setLimits raises it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class BottomAdGate
{
    int count;
    SharedPreferences.Editor editor;
    int intervalMinutes;
    long lastShown;
    int maxCount;
    SharedPreferences prefs;
    long resetTime;
    
    public BottomAdGate(final Context context) {
        this.intervalMinutes = 0;
        this.maxCount = 0;
        this.count = 0;
        this.prefs = context.getSharedPreferences("timePrefBottom", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        this.resetTime = this.prefs.getLong("TIME_PREF_KEY", 0L);
        this.count = this.prefs.getInt("COUNT_PREF_KEY", 0);
        this.lastShown = this.prefs.getLong("LAST_AD_SHOWN_TIME", 0L);
    }
    
    /**
     * Only stages the new count in the editor; it reaches storage when markShown commits, which
     * PanelAdView.show calls right after this.
     */
    void incrementCount() {
        ++this.count;
        this.editor.putInt("COUNT_PREF_KEY", this.count);
    }
    
    /**
     * The gap is minutes times 60,000 ms, so 30 minutes needs 1,800,000 ms since lastShown. After
     * a window reset lastShown is 0, so the check passes.
     */
    boolean intervalElapsed() {
        return System.currentTimeMillis() - this.lastShown >= this.intervalMinutes * 60 * 1000;
    }
    
    void markShown() {
        this.lastShown = System.currentTimeMillis();
        this.editor.putLong("LAST_AD_SHOWN_TIME", this.lastShown);
        this.editor.commit();
    }
    
    // Restarts the daily counting window once a day has passed or the clock went back.
    public void refreshWindow() {
        // Reads the stored start rather than resetTime. A stored start later than now clears
        // resetTime and forces the reset branch below.
        if (System.currentTimeMillis() < this.prefs.getLong("TIME_PREF_KEY", 0L)) {
            this.resetTime = 0L;
        }
        // resetTime is also 0 on the very first run, when nothing is stored yet, so the first call
        // opens a window starting now.
        if (this.resetTime == 0L) {
            this.count = 0;
            this.lastShown = 0L;
            this.resetTime = System.currentTimeMillis();
            this.editor.putInt("COUNT_PREF_KEY", 0);
            this.editor.putLong("TIME_PREF_KEY", System.currentTimeMillis());
            this.editor.commit();
        }
        else if (System.currentTimeMillis() - this.prefs.getLong("TIME_PREF_KEY", 0L) >= 86400000L) {
            this.count = 0;
            this.lastShown = 0L;
            this.editor.putInt("COUNT_PREF_KEY", 0);
            this.editor.putLong("TIME_PREF_KEY", System.currentTimeMillis());
            this.editor.commit();
        }
    }
    
    void setEnabled(final boolean enabled) {
    }
    
    void setLimits(final int intervalMinutes, final int maxCount) {
        this.intervalMinutes = intervalMinutes;
        this.maxCount = maxCount;
    }
    
    boolean canShow() {
        this.refreshWindow();
        return this.count < this.maxCount;
    }
}
