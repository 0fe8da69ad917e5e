/*
 * Provides an init entry point that accepts a context and does nothing.
 */
package app.facebook;

import android.content.Context;

public class FacebookStub {

    public static void init(Context context) {
    }
}
