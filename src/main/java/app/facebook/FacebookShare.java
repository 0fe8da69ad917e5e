/*
 * Wraps Facebook SDK sharing for the game: a friend-invite game request, a feed link share, an
 * Open Graph achievement story, a score post to the Graph API and a link share with an optional
 * hashtag. Every method reads its settings from static fields of FacebookManager, and dialog
 * results come back through FacebookManager.callbackManager to the callbacks registered here.
 * Invite results are deduplicated and stored in FacebookManager.prefs as '~'-terminated id lists.
 * shareLink updates slot 1 of ShareHelper.slot so that a cancelled or failed share does not leave
 * that slot cooling down.
 */
package app.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.share.ShareHelper;
import app.share.ShareSlots;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookShare {

    /**
     * Shows a game request dialog limited to friends who do not use the app, and records who was
     * invited. The context must be an Activity because it is cast for both the login call and the
     * dialog. When no access token exists, a read-permission login is started, but the dialog is
     * still built and shown right after without waiting for the login.
     */
    static void postInviteRequest(final Context context, final FacebookManager.ProgressListener listener) {
        if (AccessToken.getCurrentAccessToken() == null)
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, FacebookManager.permissions);

        GameRequestDialog dialog = new GameRequestDialog((Activity) context);

        GameRequestContent content = new GameRequestContent.Builder()
                .setData("1~3~1")
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .setMessage(FacebookManager.appLabel + " Invitation")
                .setTitle("Invite your friends")
                .build();

        dialog.registerCallback(FacebookManager.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result results) {
                String rId = results.getRequestId();
                List<String> r = results.getRequestRecipients();

                // A null request id means nothing was sent, so nothing is recorded and the
                // listener is not called.
                if (rId == null) {
                    return;
                } else {
                    // Recipient ids are kept as one string with every id followed by '~', and
                    // prefixing '~' lets a plain contains check match whole ids only. Example:
                    // with 'a~b~' stored and recipients [b, c], '~a~b~' is checked for '~b~'
                    // (found, skipped) and for '~c~' (absent), giving 'a~b~c~'.
                    String idsString = FacebookManager.prefs.getString("inviteCountPrefKey", "");
                    for (int i = 0; i < r.size(); i++) {
                        if (!("~" + idsString).contains("~" + r.get(i) + "~")) {
                            idsString = idsString + r.get(i) + "~";
                            FacebookManager.prefsEditor.putString("inviteCountPrefKey", idsString);
                        }
                    }
                    // The edits written in the loop are saved with a single commit here, before
                    // the count is read back.
                    FacebookManager.prefsEditor.commit();

                    // split drops trailing empty strings, so 'a~b~c~' counts as 3 invited ids,
                    // which is reported to the listener as progress.
                    int numIds = FacebookManager.prefs.getString("inviteCountPrefKey", "").split("~").length;
                    if (listener != null)
                        listener.onProgress(numIds);

                    // Request ids use the same '~'-terminated format and the same whole-id check,
                    // so a repeated id is not stored twice.
                    String requestIds = FacebookManager.prefs.getString("requestIdDetailsPrefKey", "");
                    if (!("~" + requestIds).contains("~" + rId + "~")) {
                        FacebookManager.prefsEditor.putString("requestIdDetailsPrefKey", requestIds + rId + "~");
                        FacebookManager.prefsEditor.commit();
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        dialog.show(content);
    }

    /**
     * Shares a link to the app in a feed dialog only when FacebookManager.shouldPostFeed() allows
     * it. The URL is the plain concatenation of clientVersion and fbAppName, and each result is
     * reported to the player only as a short toast.
     */
    static void postShare(final Context context) {

        if (FacebookManager.shouldPostFeed()) {
            ShareDialog dialog = new ShareDialog((Activity) context);
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(FacebookManager.clientVersion + FacebookManager.fbAppName)).build();
            dialog.show(content);
            dialog.registerCallback(FacebookManager.callbackManager, new FacebookCallback<Sharer.Result>() {
                public void onCancel() {
                    Toast.makeText(context, "Post Cancelled", Toast.LENGTH_SHORT).show();
                }

                public void onError(FacebookException error) {
                    Toast.makeText(context, "Error Posting Story", Toast.LENGTH_SHORT).show();
                }

                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(context, "Posted Successfully", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Publishes an achievement story either directly through the Graph API or through the share
     * dialog, depending on FacebookManager.sdkReady.
     */
    static void postOpenGraphStory(final Context context) {

        final String namespace = FacebookManager.nameSpace;

        // Normalizes the type names in place on FacebookManager, so later calls see the converted
        // values; for example, 'High Score' becomes 'high_score'. Both names are then joined to
        // the namespace as 'namespace:name'.
        FacebookManager.objectType = FacebookManager.objectType.toLowerCase().replace(" ", "_");
        FacebookManager.actionType = FacebookManager.actionType.toLowerCase();

        // This is the dialog form of the story: an object with the og properties, attached to an
        // action under the object type name, which also names the preview property.
        ShareOpenGraphObject hero = new ShareOpenGraphObject.Builder()
                .putString("og:type", namespace + ":" + FacebookManager.objectType)
                .putString("og:title", FacebookManager.appLabel).putString("og:description", "Reached new achievement")
                .putString("og:image", FacebookManager.imageUrl).putString("og:url", FacebookManager.storyUrl).build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType(namespace + ":" + FacebookManager.actionType).putObject(FacebookManager.objectType, hero).build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName(FacebookManager.objectType).setAction(action).build();

        // This is the Graph path for posting the action on the current user; for example,
        // namespace 'game' and action 'reach' give 'me/game:reach'.
        final String path = "me/" + FacebookManager.nameSpace + ":" + FacebookManager.actionType;

        // The Graph form of the same object is sent as a JSON string under the object type key,
        // with fb:app_id added. A JSONException is only printed, and the request then carries
        // whatever properties were added before it.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("og:type", namespace + ":" + FacebookManager.objectType);
            jsonObj.put("og:url", FacebookManager.storyUrl);
            jsonObj.put("og:title", FacebookManager.appLabel);
            jsonObj.put("og:image", FacebookManager.imageUrl);
            jsonObj.put("og:description", "Reached new achievement");
            jsonObj.put("fb:app_id", FacebookManager.appId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final Bundle params = new Bundle();

        params.putString(FacebookManager.objectType, jsonObj.toString());

        // When sdkReady is set, the POST runs with executeAndWait, which blocks, so it runs on its
        // own thread and its response is ignored. The flag is cleared right after the thread
        // starts, so the next call goes to the share dialog.
        if (FacebookManager.sdkReady) {
            new Thread(new Runnable() {
                @Override
                public void run() {
					/* make the API call */
                    new GraphRequest(AccessToken.getCurrentAccessToken(), path, params, HttpMethod.POST, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                        }

                    }).executeAndWait();
                }
            }).start();

            FacebookManager.sdkReady = false;
        } else {
            ShareDialog.show((Activity) context, content);
        }
    }

    /**
     * Posts FacebookManager.score as a string to /me/scores with the current access token.
     * executeAsync runs it off the calling thread, and the response is ignored.
     */
    static void postScore() {
        Bundle b = new Bundle();
        b.putString("score", "" + FacebookManager.score);
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/scores",
                b,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                    }
                }

        );

        request.executeAsync();
    }

    /**
     * Shares a link, with a hashtag when hashTag is not empty; hashTag must not be null because
     * isEmpty is called on it. When tracking is on, slot 1 enters its cooldown before the dialog
     * is checked or shown.
     */
    static void shareLink(final Context context, String link, String hashTag) {
        if (AccessToken.getCurrentAccessToken() == null)
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, FacebookManager.permissions);

        if (ShareHelper.trackingEnabled)
            ShareHelper.slot.startCooldown(context, (byte) 1);

        ShareDialog dialog = new ShareDialog((Activity) context);
        // Nothing is shown when the dialog cannot present link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareContent content;
            if (!hashTag.isEmpty()) {
                ShareHashtag tag = new ShareHashtag.Builder().setHashtag(hashTag).build();
                content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link))
                        .setShareHashtag(tag).build();
            } else {
                content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
            }
            dialog.show(content);

            dialog.registerCallback(FacebookManager.callbackManager, new FacebookCallback<Sharer.Result>() {
                // Cancel and error roll slot 1 back to STATE_RD, but only if it is still in
                // STATE_CD. Both the stored status and the in-memory state are updated so they
                // agree, while success leaves the cooldown running.
                public void onCancel() {
                    Toast.makeText(context, "Post cancelled", Toast.LENGTH_SHORT).show();
                    if (ShareHelper.trackingEnabled) {
                        ShareSlots sm = ShareHelper.slot;
                        if (sm.slots[1].state == ShareSlots.STATE_CD) {
                            sm.writeStatus(context, (byte) 1, ShareSlots.STATE_RD);
                            ShareHelper.slot.slots[1].state = ShareSlots.STATE_RD;
                        }
                    }
                }

                public void onError(FacebookException error) {
                    Toast.makeText(context, "Error Occured", Toast.LENGTH_SHORT).show();
                    if (ShareHelper.trackingEnabled) {
                        ShareSlots sm = ShareHelper.slot;
                        if (sm.slots[1].state == ShareSlots.STATE_CD) {
                            sm.writeStatus(context, (byte) 1, ShareSlots.STATE_RD);
                            ShareHelper.slot.slots[1].state = ShareSlots.STATE_RD;
                        }
                    }
                }

                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(context, "Posted Successfully", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
