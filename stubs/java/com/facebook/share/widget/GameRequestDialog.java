package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's GameRequestDialog (the Facebook sign-in service is not available here).
 * The local player has no friends to pick, so the dialog closes with no request sent: as in the SDK, that
 * result comes back later, on the main thread, through the CallbackManager given to registerCallback, as
 * onCancel. A result carrying a request ("request" and "to" extras) would reach onSuccess.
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

	public void show(GameRequestContent content) {
		Log.i("GameRequestDialog", "no friends to send " + content);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callbackManager != null) {
					callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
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
