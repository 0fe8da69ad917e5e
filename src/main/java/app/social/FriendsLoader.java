/*
 * Connects the game to Facebook friend data through static state. The constructor stores the
 * context and creates the handler, so it must run before any static method here. A message with
 * what 1201 sent to the handler initializes FacebookManager, starts saving an empty friend list
 * and registers the login and friends-loaded listeners. permissionGranted turns true only when
 * FacebookManager reports that friends have loaded.
 */
package app.social;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import app.facebook.FacebookManager;
import app.fireworks.GameState;
import app.scene.PlayScene;

import com.ralrozo.an.slingyshots.R;

import java.util.ArrayList;

public final class FriendsLoader
{

	private static boolean permissionGranted;
	public static Handler handler;
	private RelativeLayout layout;
	private static Context context;


	public FriendsLoader(Context context, RelativeLayout layout)
	{
		this.layout = layout;
		FriendsLoader.context = context;
		// The no-argument Handler binds to the looper of the thread running this constructor, so
		// messages are handled on that thread.
		handler = new FriendsHandler();
		permissionGranted = false;
	}

	private static void requestPermission()
	{
		FacebookManager.reauthorize(context, "user_friends", 1, new FacebookManager.PermissionListener()
		{
			@Override
			public void onPermissionError()
			{
			}

			@Override
			public void onPermissionCancel()
			{
			}

			@Override
			public void onPermissionGranted()
			{
			}
		});
	}

	/**
	 * Checking has a side effect: when user_friends is missing, a reauthorization is requested and
	 * false is returned right away, without waiting for its outcome.
	 */
	public static boolean hasFriendsPermission()
	{
		if (FacebookManager.hasPermission("user_friends"))
		{
			return true;
		}
		requestPermission();
		return false;
	}

	public static void registerCallbacks()
	{
		FacebookManager.setFriendsLoadedListener(new FacebookManager.FriendsLoadedListener()
		{
			@Override
			public void onFriendsLoaded()
			{
				permissionGranted = true;
			}
		});
		FacebookManager.setLoginListener(new FacebookManager.LoginListener()
		{
			// Every login outcome runs the same check: on screen 102 with the tutorial flag set,
			// the flag is cleared and the first item of the play scene is selected, once.
			private void selectFirstIfTutorial()
			{
				if ((GameState.screen == 102) && (GameState.tutorialShown))
				{
					GameState.tutorialShown = false;
					PlayScene.getInstance().selectFirst();
				}
			}

			@Override
			public void onLoginCancel()
			{
				selectFirstIfTutorial();
			}

			@Override
			public void onLoginError()
			{
				selectFirstIfTutorial();
			}

			@Override
			public void onLoginSuccess()
			{
				selectFirstIfTutorial();
			}
		});
	}

	public static void refreshFriends()
	{
		if (hasFriendsPermission())
		{
			FacebookManager.setProgressListener(context, new FacebookManager.ProgressListener()
			{
				@Override
				public void onProgress(int value)
				{
				}
			});
		}
	}

	public static boolean isPermissionGranted()
	{
		return permissionGranted;
	}

	/**
	 * This is an inner, non-static class so that it can pass the instance's layout to
	 * FacebookManager.init.
	 */
	private final class FriendsHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1201)
			{
				FacebookManager.init(context, "https://www.arcade-host.example/fb/android/fbconnect/fbdb_get.php", "https://www.arcade-host.example/fb/android/fbconnect/fbdb_submit.php", layout, R.drawable.default_fb);

				FacebookManager.saveFriendsAsync(new ArrayList<>(), context);
				FriendsLoader.registerCallbacks();
			}
		}
	}
}
