/*
 * Keeps a static flag saying whether the internet can be reached. checkConnectivity first asks
 * ConnectivityManager for an active network; if there is one, an AsyncTask opens a socket to a
 * probe address, and the task's result replaces the flag on the main thread. isConnected only
 * reads the flag and, when asked and offline, posts a throttled 'No Internet Connection' toast on
 * the UI thread. That toast needs init to have created the toast runnable first.
 */
package app.social;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import app.engine.sprites.SpriteManager;
import app.fireworks.ToastThrottle;

import com.ralrozo.an.slingyshots.GameActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ConnectionChecker
{

	private static NoConnectionToast toastRunnable;

	public static void init(Context context)
	{
		toastRunnable = new NoConnectionToast(context);
		GameActivity.getActivity();
	}

	private static void checkConnection()
	{
		new InternetCheckTask().execute();
	}

	private static boolean connected = false;

	public static boolean isConnected(boolean showToast)
	{
		if ((showToast) && (!connected))
		{
			GameActivity.getActivity().runOnUiThread(toastRunnable);
		}
		return connected;
	}

	public static void checkConnectivity(Context context)
	{
		// The flag is set optimistically, so isConnected reports true while the socket probe is
		// still running.
		connected = true;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if ((activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting()))
		{
			checkConnection();
		}
		else
		{
			connected = false;
		}
	}

	private static final class NoConnectionToast implements Runnable
	{
		private Context context;
		private Toast toast;

		public NoConnectionToast(Context context)
		{
			toast = new Toast(context);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) SpriteManager.screenToDesignY(200.0F));
			this.context = context;
		}

		@Override
		public void run()
		{
			ToastThrottle.showThrottled(context, toast, "No Internet Connection", Toast.LENGTH_SHORT);
		}
	}

	private static class InternetCheckTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... voids)
		{
			try
			{

				Socket sock = new Socket();
				// Host and port come from system properties, with built-in defaults. A connection
				// within 1500 ms counts as online, and any IOException counts as offline.
				sock.connect(new InetSocketAddress(System.getProperty("slingyshots.probe.host", "8.8.8.8"), Integer.getInteger("slingyshots.probe.port", 53)), 1500);
				sock.close();

				return true;

			}
			catch (IOException e)
			{
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean internet)
		{
			ConnectionChecker.connected = internet;
		}
	}
}
