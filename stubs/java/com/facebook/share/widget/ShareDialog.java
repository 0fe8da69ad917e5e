package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog (the Facebook sign-in service is not available here).
 * Showing it posts the content at once (to the log; nothing leaves the machine). As in the SDK, the
 * result comes back later, on the main thread, through the CallbackManager given to registerCallback:
 * onSuccess.
 */
public class ShareDialog {
	private static final int REQUEST_CODE = 64207;

	private CallbackManager callbackManager;

	public ShareDialog(Activity activity) {
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return true;
	}

	public static void show(Activity activity, ShareContent content) {
		new ShareDialog(activity).show(content);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		this.callbackManager = callbackManager;
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Sharer.Result());
				} else {
					callback.onCancel();
				}
				return true;
			}
		});
	}

	public void show(ShareContent content) {
		Log.i("ShareDialog", "shared " + content);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callbackManager != null) {
					callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
				}
			}
		});
	}
}
