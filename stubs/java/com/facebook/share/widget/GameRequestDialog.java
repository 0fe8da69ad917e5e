package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's GameRequestDialog (the Facebook sign-in service is not available here).
 * The request goes to all the friends the signed-in player has (AccessToken.getFriends): the result, with a
 * new request id and those friends as recipients, reaches onSuccess. With no friends to pick, the dialog
 * closes with no request sent: onCancel. As in the SDK, the result comes back later, on the main thread,
 * through the CallbackManager given to registerCallback.
 */
public class GameRequestDialog {
	private static final int REQUEST_CODE = 64210;

	private CallbackManager callbackManager;

	public GameRequestDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		this.callbackManager = callbackManager;
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					callback.onSuccess(new Result(data.getStringExtra("request"), data.getStringArrayListExtra("to")));
				} else {
					callback.onCancel();
				}
				return true;
			}
		});
	}

	public void show(final GameRequestContent content) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AccessToken token = AccessToken.getCurrentAccessToken();
				Intent sent = null;
				if (token == null || token.getFriends().isEmpty()) {
					Log.i("GameRequestDialog", "no friends to send " + content);
				} else {
					ArrayList<String> to = new ArrayList<>(token.getFriends().keySet());
					Log.i("GameRequestDialog", "sent " + content + " to " + to);
					sent = new Intent().putExtra("request", UUID.randomUUID().toString()).putStringArrayListExtra("to", to);
				}
				if (callbackManager != null) {
					callbackManager.onActivityResult(REQUEST_CODE, sent != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, sent);
				}
			}
		});
	}

	public static final class Result {
		private final String requestId;
		private final List<String> requestRecipients;

		public Result(String requestId, List<String> requestRecipients) {
			this.requestId = requestId;
			this.requestRecipients = requestRecipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}
}
