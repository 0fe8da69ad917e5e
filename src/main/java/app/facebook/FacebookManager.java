/*
 * Keeps the game's Facebook session and social state in static fields, driven by asynchronous
 * Graph API calls and two Android Handlers. init must run first, on a thread with a Looper and
 * with an Activity as context. It loads preferences and string resources, builds the collections
 * and starts an AccessTokenTracker; once a token exists, that tracker loads cached friends, the
 * profile and pending app requests. logIn, reauthorize and onActivityResult feed the SDK's
 * CallbackManager, whose results fill the profile, reset state and call the registered listeners.
 * onResume turns flags set elsewhere into numbered UI-handler messages, which start profile
 * refreshes, request fetches, sharing and dialogs.
 */
package app.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
    /**
     * Filled by fetchFriendInfo and then walked in order by downloadFriendPicture; both chains
     * step through it with the shared friendIndex.
     */
    private static final List<FriendId> loadedFriends = new ArrayList<>();
    public static int pictureResId;
    static String fbAppName;
    protected static String nameSpace;
    static String objectType;
    static String imageUrl;
    static String storyUrl;
    static String actionType;
    /**
     * Preferences file facebook_preference; every write in this class goes through the single
     * editor below and is committed synchronously.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static CallbackManager callbackManager;
    // permissions for Login Button
    static List<String> permissions;
    /**
     * Id-to-same-id map used as a set; saveFriendsAsync adds each saved friend's id.
     */
    static Map<String, String> selectedFriends;
    static Map<String, String> invitedFriends;
    /**
     * Also used as a set: shuffleFriends refills it with every friend id except the player's.
     */
    static Map<String, String> sentLikes;
    static List<String> pendingFriends;
    /**
     * Handler created in setupUiHandler; the numbered messages it understands are listed there.
     */
    static Handler uiHandler;
    /**
     * Set by markPendingRefresh; while true, each onResume after friends load posts message 9 to
     * refetch app requests.
     */
    static boolean pendingSync = false;
    static String pendingName;
    /**
     * Selects the ScoreRecord that timer-handler message 1 acts on and forms the request key for
     * message 3.
     */
    static String timerKey;
    static Map<String, ScoreRecord> timers;
    static HashMap<String, Friend> friendsById;
    static ArrayList<String> friendIds;
    static long score;
    static boolean sdkReady;
    protected static String appId;
    /**
     * Synchronized because processRequestIds fills it on a worker thread, while the login success
     * callback and logOut clear it.
     */
    private static List<String> pendingRequests;
    static boolean updatesEnabled;
    static String appLabel;
    static String clientVersion;
    static int challengeCoins;
    static int halfChallengeCoins;
    /**
     * Display width in pixels captured in init; dpToPx scales against it.
     */
    private static int screenWidth;
    private static ProgressDialog requestDialog;
    private static ProgressDialog loadingDialog;
    private static boolean pendingFeed = false;
    /**
     * With loginAllowed, throttles logIn. Once a login starts, further calls are ignored for 20
     * seconds unless onActivityResult or logOut lifts the block.
     */
    private static long lastLoginTime;
    /**
     * The permission last passed to reauthorize; the success callback only compares it with
     * user_friends.
     */
    private static String permissionRequested;
    /**
     * Set by reauthorize so the next successful login result goes to permissionListener instead of
     * the normal post-login reset.
     */
    private static boolean permissionPending;
    private static boolean loginAllowed;
    /**
     * Cursor shared by the friend-info and picture chains; each chain resets it to 0 when it
     * finishes so the next chain starts at the head.
     */
    private static int friendIndex;
    /**
     * Set to 1 when logIn starts, to 2 when a token appears and to 4 on cancel or error. The token
     * callback reads it to decide whether the profile load also reports friend loading.
     */
    private static int loginState;
    private static boolean loggedIn;
    /**
     * Gate for onResume; set from the stored first-time flag in init, by the token callback, and
     * after a friends list is saved.
     */
    private static boolean friendsLoaded;
    private static boolean firstTimeUser;
    private static boolean pendingUpdate;
    private static List<String> friendIdList;
    private static Context context;
    private static LoginListener loginListener;
    private static PermissionListener permissionListener;
    private static FriendsLoadedListener friendsLoadedListener;
    private static FirstTimeListener firstTimeListener;
    private static AccessTokenTracker accessTokenTracker;
    /**
     * The player as a Friend, filled from /me and appended to each loaded friends list; logOut
     * swaps in a fresh empty instance.
     */
    private static Friend selfFriend;
    private static String currentUserId;
    private static String previousUserId;
    private static List<String> publishPermissions;
    private static Friend selfFriendTemplate;
    /**
     * Milliseconds of the last picture refresh, persisted under igt_key_last_dp_updated.
     */
    private static long lastPictureUpdate;
    private static FriendsFetchListener friendsFetchListener;
    static FriendsChangeListener friendsChangeListener;
    static StateListener stateListener;

    /**
     * The profile fetch started here is asynchronous, so the cache clearing that follows in the
     * login callback finishes before its response arrives.
     */
    static void onLoggedIn() {
        loadProfileAfterLogin();
    }

    /**
     * Parses a request-details response. The first line is skipped; in each later line, the second
     * space-separated field holds a comma list whose first entry is a stamp and the rest are
     * request ids. An id is queued when the stamp stored under requestIdDetailsPrefKey plus the id
     * differs from the new one. For example, line "x 77,a,b" with "77" already stored for a queues
     * only b, then stores 77 for b.
     */
    private static void processRequestIds(String content) {
        // Cleared first, so after parsing the list holds only ids whose stamp changed in this
        // response.
        FacebookManager.pendingRequests.clear();
        String[] request = content.split("\n");
        for (int i = 0; i < request.length; i++) {
            if (i != 0) {
                String[] infos = request[i].split(" ");
                // A line without a space throws ArrayIndexOutOfBoundsException here; the catch in
                // fetchRequestDetails absorbs it, and the remaining lines are not read.
                String[] timeIdId = infos[1].split(",");
                for (int j = 1; j < timeIdId.length; j++) {
                    String id = timeIdId[j];
                    String name = "requestIdDetailsPrefKey" + id;
                    String storedtimesmp = FacebookManager.prefs.getString(name, "");
                    if (!storedtimesmp.equalsIgnoreCase(timeIdId[0])) {
                        setSyncing(true);
                        // Checked because the same id can appear on more than one line of a
                        // response.
                        if (!FacebookManager.pendingRequests.contains(id)) {
                            FacebookManager.pendingRequests.add(id);
                        }
                        if (FacebookManager.friendsChangeListener != null)
                            FacebookManager.friendsChangeListener.onFriendsChanged();
                        // Committed per id, so ids handled before a parse failure keep their new
                        // stamp, and a later response with the same stamp leaves them alone.
                        FacebookManager.prefsEditor.putString(name, timeIdId[0]);
                        FacebookManager.prefsEditor.commit();
                    }
                }

            }
        }
    }


    /**
     * Message 9 makes the UI handler fetch app requests on its thread.
     */
    private static void refreshUi() {
        uiHandler.sendEmptyMessage(9);
    }

    private static Map<String, ScoreRecord> getTimers() {
        return timers;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    public static Bitmap getCachedBitmap(String key) {
        Map<String, Bitmap> pictures = AvatarCache.avatars;
        if (pictures.containsKey(key)) {
            return pictures.get(key);
        } else {
            return null;
        }
    }

    /**
     * Returns the live map, so a caller's changes alter the shared state.
     */
    public static Map<String, String> getInvitedFriends() {
        return invitedFriends;
    }

    public static int getLoginState() {
        return loginState;
    }

    /**
     * A null id returns null without touching the map, which would otherwise accept null as a key.
     */
    public static Friend getFriendById(String friendId) {
        if (friendId == null) {
            return null;
        }
        return friendsById.get(friendId);
    }

    /**
     * Returns the live list, which shuffleFriends reorders in place.
     */
    public static ArrayList<String> getFriendIds() {
        return friendIds;
    }

    /**
     * Fetches one friend's Graph node. On success it records the id and requests the next id in
     * friendIdList, so ids are fetched one after another rather than in parallel. After the last
     * id, friendIndex equals the list size and the picture chain starts at index 0. An error
     * response or JSON failure ends the chain at that friend; without a current access token,
     * nothing is sent.
     */
    private static void fetchFriendInfo(String friendId) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Bundle params = new Bundle();
            params.putString("fields", "");
            GraphRequest request = new GraphRequest(accessToken, "/" + friendId, null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() != null) {
                            } else {
                                JSONObject json = response.getJSONObject();
                                FriendId friend = new FriendId();
                                try {
                                    String name = json.getString("name");
                                    String[] names = name.split(" ");
                                    String firstName = names[0];
                                    String id = json.getString("id");
                                    friend.friendId = id;
                                    loadedFriends.add(friend);
                                    friendIndex++;
                                    // With three ids, for example, the responses at index 0 and 1
                                    // each request the next one, and the third raises friendIndex
                                    // to 3 and starts the pictures.
                                    if (friendIndex < friendIdList.size()) {
                                        fetchFriendInfo(friendIdList.get(friendIndex));
                                    } else {
                                        if (friendIndex == friendIdList.size()) { // load image
                                            friendIndex = 0;
                                            downloadFriendPicture(loadedFriends.get(friendIndex));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            request.executeAsync();
        }
    }


    /**
     * Downloads a friend's large profile picture on a new thread and scales it, then starts the
     * next friend's download on another thread. After the last friend it resets friendIndex and
     * hands friendsFetchListener a set built from loadedFriends. A null decode or an I/O error
     * ends the chain without notifying the listener.
     */
    private static void downloadFriendPicture(final FriendId friend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imageURL = new URL("https://graph.facebook.com/" + friend.friendId
                            + "/picture?type=large");
                    URLConnection conn = imageURL.openConnection();

                    Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                    if (bitmap != null) {
                        // we have a bitmap
                        int size = FacebookManager.dpToPx(100);
                        final int MAXIMUM_AVATAR_SIZE = 256;
                        if (size > MAXIMUM_AVATAR_SIZE) {
                            size = MAXIMUM_AVATAR_SIZE;
                        }
                        final Bitmap scaledBitmap = Bitmap
                                .createScaledBitmap(bitmap, size, size, true);
                        int position = FacebookManager.dpToPx(15);
                        int width = FacebookManager.dpToPx(100);
                        width = scaledBitmap.getWidth();
                        friendIndex++;
                        if (friendIndex < loadedFriends.size()) {
                            downloadFriendPicture(loadedFriends.get(friendIndex));
                        } else {
                            if (friendIndex == loadedFriends.size()) {
                                friendIndex = 0;
                                if (friendsFetchListener != null) {
                                    // The listener gets a new set, so later additions to
                                    // loadedFriends do not reach it.
                                    Set<FriendId> s = new HashSet<FriendId>();
                                    s.addAll(loadedFriends);
                                    friendsFetchListener.onFriendsFetched(s);
                                }
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * Builds the loading dialog that UI messages 15 and 16 show and hide, then reads the activity
     * label and Facebook string resources by name through getIdentifier. context must be an
     * Activity, and each named string must exist: a missing name yields id 0, and getString then
     * throws Resources.NotFoundException, which the NameNotFoundException catch does not cover.
     */
    static void loadAppConfig(Context context) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setTitle("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        try {
            PackageManager pm = context.getPackageManager();
            // NameNotFoundException, caught below, comes from this lookup when the activity's
            // component is not found.
            ActivityInfo info = pm.getActivityInfo(((Activity) context).getComponentName(), 0);
            appLabel = info.loadLabel(pm).toString();
            int stringId = context.getResources().getIdentifier("name_space", "string",
                    context.getPackageName());
            nameSpace = context.getResources().getString(stringId);
            stringId = context.getResources().getIdentifier("app_id", "string",
                    context.getPackageName());
            appId = context.getResources().getString(stringId);
            stringId = context.getResources().getIdentifier("game_like_url", "string",
                    context.getPackageName());
            storyUrl = context.getResources().getString(stringId);
            stringId = context.getResources().getIdentifier("common_like_url", "string",
                    context.getPackageName());
            context.getResources().getString(stringId);
            stringId = context.getResources().getIdentifier("game_like_id", "string",
                    context.getPackageName());
            context.getResources().getString(stringId);
            stringId = context.getResources().getIdentifier("common_like_id", "string",
                    context.getPackageName());
            context.getResources().getString(stringId);
            // Integer division rounds down: 25 coins gives 12.
            halfChallengeCoins = challengeCoins / 2;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a handler on the calling thread's Looper whose messages start challenge countdowns or
     * delete the request tied to timerKey. It returns false, so no message is reported as
     * consumed.
     */
    private static void setupTimerHandler() {
        new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Iterator iterator = getTimers().keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            ScoreRecord record = getTimers().get(key);
                            if (record.dirty) {
                                // Time left in a 30-minute window (1,800,000 ms), offset by
                                // timestamp minus value. Timestamp 1,000,000 and value 1,600,000
                                // leave 1,200,000 ms, a 20-minute countdown ticking every second;
                                // zero or less starts nothing.
                                long remainTime = 1000 * 60 * 30 + record.timestamp - record.value;
                                if (remainTime > 0) {
                                    record.countdown = new ChallengeCountdown(remainTime, 1000L);
                                    record.countdown.start();
                                }
                            }
                        }
                        break;
                    case 1:
                        // Needs a record under timerKey that already holds a countdown; otherwise
                        // this throws NullPointerException.
                        ScoreRecord record = getTimers().get(timerKey);
                        record.dirty = true;
                        record.countdown.start();
                        break;
                    case 3:
                        // Request entries are keyed as timerKey, an underscore and the current
                        // user id, for example "c7_42".
                        String key = timerKey + "_" + getCurrentUserId();
                        FriendDetails requestItem = AppRequestManager.requestsById.get(key);
                        AppRequestManager.deleteAppRequest(requestItem, 4, false);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * On a background thread, stores the friends' avatars and adds each friend id to
     * selectedFriends. onPostExecute, on the main thread, then rebuilds the cached friend lists
     * and avatars. doInBackground always returns true, and that result is not read.
     */
    public static void saveFriendsAsync(ArrayList<Friend> alUserList, final Context context) {
        final ArrayList<Friend> userList = alUserList;
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... urls) {
                AvatarCache.storeFriendAvatars(context, userList);
                for (int i = 0; i < userList.size(); i++) {
                    FacebookManager.selectedFriends.put(userList.get(i).userId, userList.get(i).userId);
                }
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                AvatarCache.populateFriendLists(context);
                AvatarCache.reloadAvatars(context);
            }
        }.execute();

    }


    /**
     * Must run once before any other call, on the main thread with an Activity as context. Both
     * handlers bind to the calling thread's Looper, and several steps cast context to Activity.
     * Besides setup, it flags a profile refresh and request fetch for the first onResume and
     * starts the token tracker.
     */
    public static void init(final Context context, String fetchUrl, String submitUrl,
                            RelativeLayout container, int defaultPicture) {
        pictureResId = defaultPicture;
        FacebookManager.context = context;
        firstTimeUser = false;
        loggedIn = false;
        // Every preference key in this class lives in this one private file.
        prefs = context.getSharedPreferences("facebook_preference", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadAppConfig(context);
        FacebookSetup.init(context);
        lastPictureUpdate = prefs.getLong("igt_key_last_dp_updated", 0);
        long lastUpdate = prefs.getLong("igt_key_time_last_invite_updated", 0);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        setupUiHandler(context);
        setupTimerHandler();
        // The collections are built before the tracker starts, because its callback and the login
        // callbacks write into them.
        friendsById = new HashMap<>();
        friendIds = new ArrayList<>();
        invitedFriends = new HashMap<>();
        selectedFriends = new HashMap<>();
        sentLikes = new HashMap<>();
        pendingFriends = new ArrayList();
        pendingRequests = Collections.synchronizedList(new ArrayList<String>());
        new ArrayList<String>();
        timers = new HashMap<String, ScoreRecord>();
        selfFriend = new Friend();
        callbackManager = CallbackManager.Factory.create();
        // A placeholder self entry named Player with id 200000.
        selfFriendTemplate = new Friend();
        selfFriendTemplate.displayName = "Player";
        selfFriendTemplate.userId = "200000";
        // Sets pendingFeed and pendingSync, so the first onResume after friends load refreshes the
        // profile and fetches requests.
        markPendingRefresh();
        // A stored first-time flag means a profile loaded before, so friendsLoaded opens
        // onResume's gate without waiting for a fresh load.
        if (prefs.getBoolean("first_time_fb_user_key", false)) {
            firstTimeUser = prefs.getBoolean("first_time_fb_user_key", false);
            friendsLoaded = true;
        }
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
                // Runs when a token appears; a token going away leaves all state untouched.
                if (currentAccessToken != null) {
                    currentUserId = prefs.getString("currentUserIdPrefKey", "");
                    AvatarCache.populateFriendLists(context);
                    AvatarCache.reloadAvatars(context);
                    // Read before setLoginState(2) below: state 1, set by logIn, makes the profile
                    // load also call friendsLoadedListener.
                    if (getLoginState() == 1) {
                        System.out.println("====FB Init FaceBook InitProfile Called true");
                        FacebookManager.loadProfile(context, true);
                    } else {
                        System.out.println("====FB Init FaceBook InitProfile Called false");
                        FacebookManager.loadProfile(context, false);
                    }
                    AppRequestManager.fetchAppRequests();
                    fetchRequestDetails();
                    loggedIn = true;
                    friendsLoaded = true;
                    setLoginState(2);
                }

            }
        };
        accessTokenTracker.startTracking();

        // user_friends is the read permission logIn asks for; publish_actions goes in the separate
        // publish list.
        permissions = new ArrayList();
        publishPermissions = new ArrayList();
        permissions.add("user_friends");
        publishPermissions.add("publish_actions");
        loginAllowed = true;
        requestDialog = new ProgressDialog(context);
        requestDialog.setCancelable(false);
        requestDialog.setMessage("Processing requests...");
        requestDialog.setCanceledOnTouchOutside(false);
        // The request counters start at zero; UI message 1 resets them again when its dialog
        // closes.
        AppRequestManager.expectedCount = 0;
        AppRequestManager.completedCount = 0;
        RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads me/friends and builds a Friend for each entry, using the first word of the name as
     * display name (for example, "Ana Lopez" becomes Ana) and the default picture, then appends
     * the player. Saving and list rebuilding run on a new thread. flag decides whether
     * friendsLoadedListener is called; friendsLoaded is set after the save either way.
     */
    private static void loadFriendsList(final Context context, final boolean flag) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest.newGraphPathRequest(
                    accessToken,
                    "me/friends",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() != null) {
                            } else {
                                final ArrayList<Friend> friends = new ArrayList<>();
                                JSONObject json = response.getJSONObject();

                                // A JSONException on any entry drops the whole response, since the
                                // save thread starts only after the loop.
                                try {
                                    JSONArray array = json.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json_obj = array.getJSONObject(i);
                                        Friend friend = new Friend();
                                        String name = json_obj.getString("name");
                                        String[] names = name.split(" ");
                                        String firstName = names[0];
                                        String id = json_obj.getString("id");
                                        friend.displayName = firstName;
                                        friend.userId = id;
                                        friend.pictureResId = pictureResId;
                                        friends.add(friend);
                                    }
                                    if (selfFriend != null) {
                                        friends.add(selfFriend);
                                    }
                                    new Thread(new Runnable() {
                                        public void run() {
                                            // The stamp moves only when more than 24 hours
                                            // (86,400,000 ms) have passed; a stamp of 0, as after
                                            // logOut, always qualifies.
                                            long elapsedInterval = System.currentTimeMillis() - lastPictureUpdate;
                                            boolean refreshPictures = elapsedInterval > 1000L * 60 * 60 * 24;
                                            if (refreshPictures) {
                                                lastPictureUpdate = System.currentTimeMillis();
                                                prefsEditor.putLong("igt_key_last_dp_updated",
                                                        lastPictureUpdate);
                                                prefsEditor.commit();
                                            }
                                            AvatarCache.saveFriends(context, friends, true);
                                            AvatarCache.populateFriendLists(context);
                                            if (friendsLoadedListener != null && flag) {
                                                System.out.println("====FB On Loading Finished Called");
                                                friendsLoadedListener.onFriendsLoaded();
                                            }
                                            friendsLoaded = true;
                                        }
                                    }).start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }).executeAsync();
        }
    }

    /**
     * Dispatches numbered messages. 0 reloads the profile and friends; 1 shows the request dialog
     * for 10 seconds and 2 closes it. 9 fetches app requests, 10 to 12 post through FacebookShare,
     * 13 starts the friend-info chain, and 15 and 16 show and hide the loading dialog. The
     * no-argument Handler constructor binds it to the calling thread's Looper.
     */
    private static void setupUiHandler(final Context context) {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        System.out.println("====FB Refresh Profile");
                        refreshProfile(context);
                        break;
                    case 1:
                        requestDialog.show();
                        // After 10 seconds the dialog closes and the request counters reset,
                        // whether or not the requests have finished.
                        postDelayed(new Runnable() {
                            public void run() {
                                requestDialog.cancel();
                                AppRequestManager.completedCount = 0;
                                AppRequestManager.expectedCount = 0;
                            }
                        }, 10000);
                        break;
                    case 9:
                        System.out.println("====FB Refresh Msg");
                        AppRequestManager.fetchAppRequests();
                        break;
                    case 10:
                        FacebookShare.postScore();
                        break;
                    case 11:
                        FacebookShare.postShare(context);
                        break;
                    case 12:
                        FacebookShare.postOpenGraphStory(context);
                        break;
                    case 13:
                        System.out.println("====FB Refresh Pic");
                        friendIndex = 0;
                        // An empty id list starts nothing and leaves friendIndex at 0.
                        if (friendIdList.size() > 0) {
                            fetchFriendInfo(friendIdList.get(friendIndex));
                        }
                        break;
                    case 2:
                        requestDialog.cancel();
                        break;
                    case 15:
                        loadingDialog.show();
                        break;
                    case 16:
                        loadingDialog.hide();
                        break;
                }
            }
        };
    }

    /**
     * Fetches /me, fills selfFriend and currentUserId, stores the id and records the first-time
     * flag, then loads the friends list with the same callFriendList flag. firstTimeListener fires
     * only while the stored flag is still false, so once per preference file; firstTimeUser ends
     * true in both branches. An error response or JSON failure stops before the friends load.
     */
    private static void loadProfile(final Context context, final boolean callFriendList) {
        System.out.println("====FB initProfile");
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Bundle params = new Bundle();
            params.putString("fields", "data,from,id");
            GraphRequest request = new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() != null) {
                            } else {
                                JSONObject json = response.getJSONObject();
                                try {
                                    currentUserId = json.getString("id");
                                    selfFriend.userId = json.getString("id");
                                    selfFriend.displayName = json.getString("name");
                                    String[] names = json.getString("name").split(" ");
                                    selfFriend.firstName = names[0];
                                    selfFriend.pictureResId = pictureResId;
                                    previousUserId = prefs.getString("previousUserIdPrefKey", "");
                                    prefsEditor.putString("currentUserIdPrefKey",
                                            currentUserId);
                                    previousUserId.equalsIgnoreCase(currentUserId);
                                    if (!prefs.getBoolean("first_time_fb_user_key", false)) {
                                        firstTimeUser = true;
                                        prefsEditor.putBoolean("first_time_fb_user_key", true);
                                        if (firstTimeListener != null) {
                                            firstTimeListener.onFirstTime();
                                        }
                                    } else {
                                        firstTimeUser = true;
                                    }
                                    // One commit writes both the user id and the first-time flag.
                                    prefsEditor.commit();
                                    prefs.getString("currentUserIdPrefKey", "");
                                    prefs.getString("previousUserIdPrefKey", "");
                                    System.out.println("====FB initFriends List Called = " + callFriendList);
                                    loadFriendsList(context, callFriendList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
            );
            request.executeAsync();
        }
    }

    /**
     * Fills the profile like loadProfile, but without the first-time check or the friends load. It
     * ends by calling loginListener.onLoginSuccess, which an error response or JSON failure skips.
     */
    private static void loadProfileAfterLogin() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        System.out.println("====FB initProfile After Login");
        if (accessToken != null) {
            Bundle params = new Bundle();
            params.putString("fields", "id");
            GraphRequest request = new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() != null) {
                            } else {
                                JSONObject json = response.getJSONObject();
                                try {
                                    currentUserId = json.getString("id");
                                    selfFriend.userId = json.getString("id");
                                    selfFriend.displayName = json.getString("name");
                                    String[] names = json.getString("name").split(" ");
                                    selfFriend.firstName = names[0];
                                    selfFriend.pictureResId = pictureResId;
                                    previousUserId = prefs.getString("previousUserIdPrefKey", "");
                                    prefsEditor.putString("currentUserIdPrefKey",
                                            currentUserId);
                                    prefsEditor.commit();
                                    prefs.getString("currentUserIdPrefKey", "");
                                    prefs.getString("previousUserIdPrefKey", "");
                                    previousUserId.equalsIgnoreCase(currentUserId);
                                    if (loginListener != null) {
                                        loginListener.onLoginSuccess();
                                        System.out.println("====FB Log In Listener - OnSuccess");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
            );
            request.executeAsync();
        }
    }

    /**
     * Starts an invite request through FacebookShare and passes the listener on; nothing is stored
     * here.
     */
    public static void setProgressListener(final Context context, ProgressListener listener) {
        FacebookShare.postInviteRequest(context, listener);
    }

    private static boolean isFriendsLoaded() {
        return friendsLoaded;
    }

    /**
     * Refreshes the cached loggedIn flag from the SDK's current token on every call.
     */
    public static boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        loggedIn = accessToken != null;
        return loggedIn;
    }

    /**
     * False without a token; otherwise whether the token's granted permissions contain the given
     * one.
     */
    public static boolean hasPermission(String permission) {
        boolean permissionGranted = false;
        if (AccessToken.getCurrentAccessToken() != null) {
            permissionGranted = AccessToken.getCurrentAccessToken().getPermissions()
                    .contains(permission);
        }
        return permissionGranted;
    }

    /**
     * Allows one feed post per 24 hours and records the time when it says yes, so a true result
     * should be followed by the post. A stored time in the future, as after the clock is set back,
     * resets to 0 and allows posting. With the last post at T, it returns false at T+3h, and
     * returns true and stores the time at T+25h.
     */
    public static boolean shouldPostFeed() {
        if (!isLoggedIn()) {
            return false;
        }
        long shareTime = prefs.getLong("fb_feed_time_key", 0);
        long currentTime = System.currentTimeMillis();
        long elapsedInterval = currentTime - shareTime;
        if (elapsedInterval < 0) {
            shareTime = 0;
            prefsEditor.putLong("fb_feed_time_key", shareTime);
            prefsEditor.commit();
        }
        if (shareTime != 0 && (currentTime - shareTime) < 86400000) {
            return false;
        }
        shareTime = currentTime;
        prefsEditor.putLong("fb_feed_time_key", shareTime);
        prefsEditor.commit();
        return true;
    }

    /**
     * Starts the SDK read-permission login unless the 20-second throttle is active: calls at 0 s
     * and 5 s start one login, and a call at 25 s starts another. With a token already present it
     * only sets state 1. The callback is registered on the shared CallbackManager, which gets
     * results only when the Activity forwards them through onActivityResult.
     */
    public static void logIn(Context context) {
        System.out.println("====FB Log In Called");
        if (!loginAllowed) {
            if ((System.currentTimeMillis() - lastLoginTime) > 20000) {
                loginAllowed = true;
            }
        }
        if (loginAllowed && context != null) {
            lastLoginTime = System.currentTimeMillis();
            loginAllowed = false;
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            System.out.println("====FB Log In Initiated");
            setLoginState(1);
            if (accessToken == null) {
                LoginManager.getInstance().logInWithReadPermissions(
                        ((Activity) context),
                        permissions);
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                System.out.println("====FB Log In OnSuccess Called");
                                // A pending reauthorize takes this branch, so the normal
                                // post-login reset is skipped.
                                if (permissionPending && permissionListener != null) {
                                    permissionPending = false;
                                    if (permissionRequested != null
                                            && permissionRequested.equals("user_friends")) {
                                        System.out.println("====FB Log In OnSuccess User Permission");
                                    }
                                    permissionListener.onPermissionGranted();
                                } else {
                                    System.out.println("====FB Log In After return");
                                    // Cached tables and in-memory friend and request state are
                                    // cleared for the new session, ahead of the profile response
                                    // started on the line below.
                                    AvatarCache.clearTables(context);
                                    onLoggedIn();
                                    friendsById.clear();
                                    invitedFriends.clear();
                                    sentLikes.clear();
                                    pendingRequests.clear();
                                    friendIds.clear();
                                    AppRequestManager.pendingRequests.clear();
                                }
                            }


                            @Override
                            public void onCancel() {
                                if (loginListener != null) {
                                    loginListener.onLoginCancel();
                                }
                                // State 4 is set on both cancel and error; permissionListener
                                // hears about it only when a reauthorize was pending.
                                setLoginState(4);
                                if (permissionPending) {
                                    if (permissionListener != null) {
                                        permissionPending = false;
                                        permissionListener.onPermissionCancel();
                                    }
                                }
                            }

                            @Override
                            public void onError(final FacebookException e) {
                                if (loginListener != null) {
                                    loginListener.onLoginError();
                                }
                                setLoginState(4);
                                if (permissionPending) {
                                    if (permissionListener != null) {
                                        permissionPending = false;
                                        permissionListener.onPermissionError();
                                    }
                                }
                            }
                        });

            }
        }
    }

    /**
     * Moves the current user id to previousUserIdPrefKey, signs out of the SDK, and clears the
     * cached tables, maps and lists. lastPictureUpdate goes to 0 so the next friends load treats
     * pictures as stale, and loginAllowed lifts the login throttle.
     */
    public static void logOut(Context context) {
        loginAllowed = true;
        prefsEditor.putString("currentUserIdPrefKey", "");
        prefsEditor.putString("previousUserIdPrefKey", currentUserId);
        prefsEditor.commit();
        prefs.getString("currentUserIdPrefKey", "");
        prefs.getString("previousUserIdPrefKey", "");
        LoginManager.getInstance().logOut();
        AvatarCache.clearTables(context);
        lastPictureUpdate = 0;
        prefsEditor.putLong("igt_key_last_dp_updated", lastPictureUpdate);
        prefsEditor.commit();
        friendsById.clear();
        invitedFriends.clear();
        sentLikes.clear();
        pendingFriends.clear();
        pendingRequests.clear();
        friendIds.clear();
        AppRequestManager.pendingRequests.clear();
        // A fresh Friend replaces the old one so no profile data carries over; currentUserId
        // becomes empty rather than null, which keeps shuffleFriends' comparison working.
        selfFriend = null;
        selfFriend = new Friend();
        currentUserId = "";

    }

    /**
     * Must be called from the Activity's onActivityResult so the CallbackManager can deliver login
     * results; it also lifts the login throttle. Before init, context is null and the result is
     * ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginAllowed = true;
        if (context != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops token tracking, then kills the process, so nothing after this call runs.
     */
    public static void restartApp() {
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void refreshProfile(final Context context) {
        System.out.println("====FB Process update initProfile");
        loadProfile(context, true);
    }

    /**
     * Does nothing until friends are loaded. Then a pending update reshuffles friends, and
     * pendingSync posts message 9. A pending feed with a token posts message 0 and clears itself;
     * without a token it waits for a later resume.
     */
    public static void onResume(final Context context) {
        if (!isFriendsLoaded()) {
            return;
        }
        if (pendingUpdate) {
            shuffleFriends();
            pendingUpdate = false;
        }
        if (pendingFeed) {
            if (AccessToken.getCurrentAccessToken() != null) {
                sendRefreshPicturesMessage();
                pendingFeed = false;
            }
        }
        if (pendingSync) {
            refreshUi();
        }
    }

    /**
     * On a worker thread, joins the ids stored under requestIdDetailsPrefKey, separated by ~, into
     * a comma list (a~b~c becomes a,b,c) and sends them in a GET request. Blank response lines are
     * dropped, and the body is processed only when its first character is the digit 0. An empty
     * stored value sends nothing.
     */
    private static void fetchRequestDetails() {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    String completeurl = "";
                    String encodedurl = "";
                    String requestIdfromFile = prefs.getString("requestIdDetailsPrefKey", "");
                    StringBuilder builder = new StringBuilder();
                    if (!requestIdfromFile.isEmpty()) {
                        String[] ids = requestIdfromFile.split("~");
                        for (int i = 0; i < ids.length; i++) {
                            builder.append(ids[i]);
                            if (i != ids.length - 1) {
                                builder.append(",");
                            }
                        }

                        completeurl = "https://requests.example/fb/android/fbrequest/igt_fbrequest_get.php?requestid="
                                + builder;
                        encodedurl = completeurl;
                        URL url = new URL(encodedurl);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(false);
                        BufferedReader in = new BufferedReader(new InputStreamReader(
                                httpURLConnection.getInputStream()));
                        String inputLine = "";
                        StringBuilder linenew = new StringBuilder();
                        while ((inputLine = in.readLine()) != null) {
                            if (inputLine.trim().length() == 0)
                                continue;
                            linenew.append(inputLine).append("\n");
                        }
                        // An empty body throws StringIndexOutOfBoundsException, and a non-digit
                        // first character throws NumberFormatException; the catch below absorbs
                        // both.
                        if (Integer.parseInt(linenew.charAt(0) + "") == 0) {
                            processRequestIds(linenew.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (httpURLConnection != null)
                        httpURLConnection.disconnect();
                }
                return;
            }
        }).start();
    }

    /**
     * Marks a permission request pending, then starts a read login (type 1) or publish login (type
     * 2) for that single permission. Any other type sets the flags without starting a login. The
     * result reaches permissionListener through the callback registered in logIn.
     */
    public static void reauthorize(Context context, String facebookPermission, int type,
                                   PermissionListener listener) {
        System.out.println("====FB Permission ReAuth");
        permissionListener = listener;
        permissionPending = true;
        permissionRequested = facebookPermission;
        if (type == 1) { // READ
            System.out.println("====FB Permission Read");
            LoginManager.getInstance().logInWithReadPermissions(
                    ((Activity) context),
                    Collections.singletonList(facebookPermission));
        } else if (type == 2) { // WRITE
            System.out.println("====FB Permission Write");
            LoginManager.getInstance().logInWithPublishPermissions(
                    ((Activity) context),
                    Collections.singletonList(facebookPermission));
        }
    }

    /**
     * Scales dp against a 320-dp-wide screen and rounds by adding 0.5 before truncating: 15 dp on
     * a 1080-pixel screen gives 50.625 + 0.5, so 51.
     */
    public static int dpToPx(float dp) {
        float pixels = dp / 320 * screenWidth + 0.5f;
        return (int) pixels;
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public static void setFriendsLoadedListener(FriendsLoadedListener listener) {
        friendsLoadedListener = listener;
    }

    public static void setLoginState(int state) {
        loginState = state;
    }

    private static void markPendingRefresh() {
        pendingFeed = true;
        pendingSync = true;
    }

    public static void setSyncing(boolean sync) {
    }

    public static void setPendingUpdate(boolean pending) {
        pendingUpdate = pending;
    }

    public static void shareLike(Context context, String link, String hashTag) {
        FacebookShare.shareLink(context, link, hashTag);
    }

    /**
     * Shuffles friendIds in place and rebuilds sentLikes from it, leaving out the player by a
     * case-insensitive id match; currentUserId must be non-null here.
     */
    private static void shuffleFriends() {
        sentLikes.clear();
        Collections.shuffle(getFriendIds());
        for (int i = 0; i < getFriendIds().size(); i++) {
            String friendId = getFriendIds().get(i);
            if (!currentUserId.equalsIgnoreCase(friendId)) {
                sentLikes.put(friendId, friendId);
            }
        }
    }

    /**
     * Message 0 runs refreshProfile, which reloads the profile and then the friends list with
     * friendsLoadedListener enabled.
     */
    private static void sendRefreshPicturesMessage() {
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Receives the outcome of a reauthorize call, through logIn's callback.
     */
    public interface PermissionListener {
        void onPermissionGranted();

        void onPermissionError();

        void onPermissionCancel();
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginError();

        void onLoginCancel();
    }

    /**
     * Called by processRequestIds each time it queues a request id with a changed stamp.
     */
    public interface FriendsChangeListener {
        void onFriendsChanged();
    }

    public interface StateListener {
        void onStateChanged(int loginState);

        void onRefresh();
    }

    public interface FriendsLoadedListener {
        void onFriendsLoaded();
    }

    public interface FirstTimeListener {
        void onFirstTime();
    }

    /**
     * Receives the loaded friends once every picture in the chain has downloaded.
     */
    public interface FriendsFetchListener {
        void onFriendsFetched(Set<FriendId> friends);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
