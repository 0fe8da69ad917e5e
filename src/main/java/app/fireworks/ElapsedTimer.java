/*
 * Reports whether a duration in seconds has passed, measured on SystemClock's elapsed realtime.
 * Timing starts at the first poll after construction or restart(). A poll that reports true also
 * re-arms the timer.
 */
package app.fireworks;

import android.os.SystemClock;

public final class ElapsedTimer {
    private long  startTime, durationMs, lastTime, elapsedTime;
    private boolean needsStart = true;
    
    public final void restart() {
        needsStart = true;
    }
    
    public final boolean hasElapsed(float durationSec, boolean pausesAutomatically) {
        if (needsStart) {
            lastTime = startTime = SystemClock.elapsedRealtime();
            durationMs = (long) (durationSec * 1000.0f);
            needsStart = false;
        }
        elapsedTime = SystemClock.elapsedRealtime() - lastTime;
        lastTime += elapsedTime;
        // While pausing, the start time moves forward by each poll's gap, so time spent in paused
        // polls never counts toward the duration.
        if (pausesAutomatically) {
            startTime += elapsedTime;
        } else {
            if (lastTime - startTime >= durationMs) {
                restart();
                return true;
            }
        }
        return false;
    }
}
