/*
 * Loads the app configuration, then creates the callback manager held by FacebookManager.
 */
package app.facebook;

import android.content.Context;

import com.facebook.CallbackManager;

public class FacebookSetup {

	public static void init(Context context)
	{
		FacebookManager.loadAppConfig(context);
		FacebookManager.callbackManager = CallbackManager.Factory.create();
	}

}
