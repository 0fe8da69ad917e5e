/*
 * Exchanges friend scores and the player's own result with a remote score service over HTTP,
 * running each request on a new thread. fetchFriends sends the invited friends' ids and fills the
 * friends list from the reply, and submitScore sends the current value with a checksum. Results
 * are visible only through the friendsLoaded and scoreSubmitted flags, which requestFriends and
 * sendScore clear before starting, so a caller polls isFriendsLoaded or isScoreSubmitted until the
 * reply sets them. A failed request only logs and leaves its flag false.
 */
package app.social;

import android.util.Log;

import app.facebook.FacebookManager;
import app.fireworks.GameState;
import game.entity.ImageEntry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScoreClient
{

	private List<ImageEntry> friends;
	private boolean friendsLoaded;
	private boolean scoreSubmitted;

	public ScoreClient()
	{
		this.friendsLoaded = false;
		this.scoreSubmitted = false;
		this.friends = new ArrayList();
	}

	// Adler-32 checksum of the string
	private final long checksum(String str)
	{
		int a = 1;
		int b = 0;
		int len = str.length();
		for (int i = 0; i < len; i++)
		{
			a = (a + str.charAt(i)) % 65521;
			b = (b + a) % 65521;
		}
		// b << 16 is int arithmetic and turns negative when b is 32768 or more, so masking with
		// 0xFFFFFFFFL after widening restores the unsigned 32-bit value. Example: 'a' gives a = 98
		// and b = 98, so the result is 98 * 65536 + 98 = 6422626.
		return (b << 16 | a) & 0xFFFFFFFFL;
	}

	private final void fetchFriends()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				HttpURLConnection connection = null;
				StringBuilder responseBuilder = new StringBuilder();
				String line;
				JSONObject request = new JSONObject();
				try
				{
					StringBuilder result = new StringBuilder();

					List<String> ids = new ArrayList<String>();

					// Each invited entry's value is looked up as a friend to get that friend's
					// user id.
					if (FacebookManager.getInvitedFriends() != null)
					{
						for (Map.Entry<String, String> entry : FacebookManager.getInvitedFriends().entrySet())
						{
							ids.add(FacebookManager.getFriendById(entry.getValue()).userId);
						}

					}

					// The current user's id is skipped, matched without regard to case, and commas
					// go only between ids; for example, ['1', 'ME', '2'] with user 'me' gives
					// '1,2'.
					for (int i = 0; i < ids.size(); i++)
					{
						if (ids.get(i).equalsIgnoreCase(FacebookManager.getCurrentUserId()))
						{

						}
						else
						{
							if (result.length() != 0) result.append(",");
							result.append(ids.get(i));
						}
					}
					request.put("fbid", FacebookManager.getCurrentUserId());
					request.put("method", 4);
					request.put("friends_ids", result.toString());

					URL urlc = new URL("https://arcade-host.example/fb/android/slingshot/services/Api/game_interface.php");
					connection = (HttpsURLConnection) urlc.openConnection();
					connection.setRequestMethod("GET");

					connection.setConnectTimeout(10000);

					connection.setDoInput(true);

					connection.setDoOutput(true);
					// The JSON body is written to the connection's output stream, then the whole
					// reply is read as one string and parsed.
					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(request.toString());
					wr.flush();

					BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					while ((line = rd.readLine()) != null)
					{
						responseBuilder.append(line);
					}
					String response = responseBuilder.toString();
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					// Only status OK replaces the list: it is cleared and refilled from data, with
					// each fbid as name and each score as lastUsed, and the flag is set after all
					// entries are added.
					if (status.equalsIgnoreCase("OK"))
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						friends.clear();

						for (int i = 0; i < jsonArray.length(); i++)
						{

							JSONObject jsonEntry = jsonArray.getJSONObject(i);
							ImageEntry friendScore = new ImageEntry();
							friendScore.name = jsonEntry.getString("fbid");
							friendScore.lastUsed = jsonEntry.getInt("score");
							friends.add(friendScore);
						}
						friendsLoaded = true;
					}
					else if (status.equalsIgnoreCase("FAIL"))
					{
					}
				}
				catch (Exception e)
				{
					Log.e("FB Database", "Error Fetching");
				}
				finally
				{
					// The connection is released in finally, whether the request succeeded or
					// threw.
					if (connection != null) connection.disconnect();
				}
			}
		}).start();
	}

	private final void submitScore()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				HttpURLConnection connection = null;
				StringBuilder responseBuilder = new StringBuilder();
				String line;
				JSONObject request = new JSONObject();
				try
				{
					request.put("fbid", FacebookManager.getCurrentUserId());
					request.put("score", GameState.selectedWorld);
					request.put("method", 2);
					// The crc is the checksum of the user id, selectedWorld and a fixed suffix
					// joined as text, and it is sent alongside the values it covers.
					request.put("crc", ScoreClient.this.checksum(FacebookManager.getCurrentUserId() + GameState.selectedWorld + "CRC_SALT_PLACEHOLDER"));

					URL urlc = new URL("https://arcade-host.example/fb/android/slingshot/services/Api/game_interface.php");
					connection = (HttpURLConnection) urlc.openConnection();
					connection.setRequestMethod("POST");

					connection.setConnectTimeout(10000);

					connection.setDoInput(true);

					connection.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(request.toString());
					wr.flush();
					BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					while ((line = rd.readLine()) != null)
					{
						responseBuilder.append(line);
					}
					String response = responseBuilder.toString();
					JSONObject jsonObject = new JSONObject(response);

					String status = jsonObject.getString("status");
					if (status.equalsIgnoreCase("OK"))
					{
						scoreSubmitted = true;
					}
					else if (status.equalsIgnoreCase("FAIL"))
					{
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (connection != null) connection.disconnect();
				}
			}
		}).start();
	}

	public final boolean isFriendsLoaded()
	{
		return friendsLoaded;
	}

	public final boolean isScoreSubmitted()
	{
		return scoreSubmitted;
	}

	public final void reset()
	{
		friendsLoaded = false;
		scoreSubmitted = false;
	}

	public final void clearScoreSubmitted()
	{
		scoreSubmitted = false;
	}

	public final void requestFriends()
	{
		friendsLoaded = false;
		fetchFriends();
	}

	/**
	 * Returns the live list that fetchFriends clears and refills from its worker thread, not a
	 * copy.
	 */
	public final List<ImageEntry> getFriends()
	{
		return friends;
	}

	public final void sendScore()
	{
		scoreSubmitted = false;
		submitScore();
	}
}
