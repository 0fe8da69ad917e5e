/*
 * Shows a new toast unless one was shown under 500 ms earlier. The last-shown time is static, so
 * the limit applies across all callers.
 */
package app.fireworks;

import android.content.Context;
import android.widget.Toast;

public class ToastThrottle {
    private static long lastShownTime;
    
    public ToastThrottle() { }
    
    public static void showThrottled(Context context, Toast toast, CharSequence message, int duration) {
        if (System.currentTimeMillis() - lastShownTime < 500L)
            return;
        toast = Toast.makeText(context, message, duration);
        toast.show();
        lastShownTime = System.currentTimeMillis();    
    }

}
