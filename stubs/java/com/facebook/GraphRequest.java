package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API requests (the Facebook sign-in service is not available here).
 * Nothing is sent anywhere: a request is answered from the local state. With the local player signed in,
 * GET /me is that player, GET me/friends lists the friends the token carries (none unless a test added
 * them: AccessToken.addLocalFriend), GET me/apprequests is an empty list, POSTs to me/... succeed;
 * anything else (another user, a DELETE of a request) does not exist and answers an error, as does any
 * request made without a signed-in player. executeAsync answers on the main thread, as the SDK does.
 */
public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public GraphResponse executeAndWait() {
		GraphResponse response = answer();
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}

	/**
	 * Returns nothing here; the SDK's executeAsync returns a GraphRequestAsyncTask.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		});
	}

	private GraphResponse answer() {
		if (accessToken == null || AccessToken.getCurrentAccessToken() == null) {
			return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
		}
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		try {
			if (httpMethod == HttpMethod.GET) {
				if (path.equals("me")) {
					return new GraphResponse(new JSONObject().put("id", accessToken.getUserId())
							.put("name", AccessToken.LOCAL_USER_NAME), null);
				}
				if (path.equals("me/friends")) {
					JSONArray friends = new JSONArray();
					for (Map.Entry<String, String> friend : accessToken.getFriends().entrySet()) {
						friends.put(new JSONObject().put("id", friend.getKey()).put("name", friend.getValue()));
					}
					return new GraphResponse(new JSONObject().put("data", friends), null);
				}
				if (path.equals("me/apprequests")) {
					return new GraphResponse(new JSONObject().put("data", new JSONArray()), null);
				}
			} else if (httpMethod == HttpMethod.POST && path.startsWith("me/")) {
				// Only logged and answered with success; unlike the Graph API, nothing posted is
				// kept or read back by a later GET.
				Log.i("GraphRequest", "POST " + graphPath + " " + parameters);
				return new GraphResponse(new JSONObject().put("success", true), null);
			}
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
		return new GraphResponse(null, new FacebookRequestError("Unsupported " + httpMethod + " request: object '"
				+ graphPath + "' does not exist"));
	}
}
