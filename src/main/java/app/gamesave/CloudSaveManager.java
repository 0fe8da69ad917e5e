/*
 * Backs up and restores a game's SharedPreferences through Play Games saved-game snapshots, using
 * one shared instance from getInstance. init must run first: it names the snapshot after the
 * package and creates the handler that turns error message 102 into a toast. backup turns
 * cachedPrefs into JSON and writes it on a worker thread once resolveSnapshot has settled any
 * conflict. restore reads the snapshot back, rewrites the scrPref preferences, keeps them in
 * cachedPrefs and passes them to the restore callback. The two check methods only read a snapshot
 * to set hasCloudData and keyPresence.
 */
package app.gamesave;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSaveManager {
    protected boolean busy;
    protected boolean signedIn;
    /**
     * Whether the last snapshot check found non-empty data in the cloud.
     */
    private boolean hasCloudData;
    private static CloudSaveManager instance;
    private Context context;
    private RestoreCallback restoreListener;
    private BackupCallback backupListener;
    /**
     * Set only by restore, to the rewritten scrPref preferences. backup serializes whatever this
     * holds at call time.
     */
    private static SharedPreferences cachedPrefs;
    /**
     * Holds the raw bytes of the last snapshot read and is shared by restore and both check
     * methods. Each check resets it to null first, so calls running at the same time overwrite
     * each other's result.
     */
    private static byte[] snapshotData;
    private static Bitmap coverImage;
    /**
     * Snapshot name. It stays empty until init sets it to the package name plus
     * "cloudsaveUniqueKey", and checkKeyExists appends its key to it.
     */
    private String uniqueKey = "";
    protected static boolean enabled;

    protected Handler handler;
    /**
     * Records the checkKeyExists result per key. It is true only when that key's snapshot was read
     * and held at least one byte.
     */
    HashMap<String,Boolean> keyPresence = new HashMap<>();
    /**
     * Counts the error toasts shown. It is never reset, so at most one toast appears per manager
     * instance.
     */
    int errorCount = 0;

    public interface BackupCallback {
        public void onDone();
    }
    public interface RestoreCallback {
        public void onRestored(SharedPreferences sp);
    }
    /**
     * The preference map is copied into JSON on the caller's thread, so later edits don't reach
     * this backup. onDone runs on the new thread as soon as writeSnapshot returns, which is after
     * the open is requested, not after the commit.
     */
    private void backupPreferences(final SharedPreferences sp, final Bitmap cover) {
        Map<String,?> s = sp.getAll();
        final JSONObject json = new JSONObject(s);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                writeSnapshot(json.toString(),cover);

                if(backupListener != null){
                    backupListener.onDone();
                }
            }
        });
        t.start();
    }

    /**
     * Each code tells writeJsonToPrefs which editor put method to use, and JSONArray stands for a
     * string set. Anything else, such as a nested object or JSON null, gets -1 and matches no
     * case, so that key is skipped on restore.
     */
    private byte valueType(Object value){
        if (value instanceof Integer) return 0;
        if (value instanceof Float || value instanceof Double) return 1;
        if (value instanceof String) return 2;
        if (value instanceof Long) return 4;
        if (value instanceof Boolean) return 3;
        if (value instanceof JSONArray) return 5;
        return -1;
    }
    public static CloudSaveManager getInstance() {
        if (instance == null) {
            instance = new CloudSaveManager();
        }
        return instance;
    }
    /**
     * The no-argument Handler binds to the Looper of the thread calling init. Error messages sent
     * from the backup thread or from task callbacks therefore show their toast on that thread.
     * Only what 102 is acted on.
     */
    private void createHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 102){
                    if(errorCount < 1) {
                        Toast.makeText(context, "Some problem while backup process",
                                Toast.LENGTH_SHORT).show();
                        errorCount++;
                    }
                }
            }
        };
    }
    /**
     * Each value's runtime type chooses the put call. For example, {"coins":12,"hero":"kai"}
     * becomes putInt("coins",12) and putString("hero","kai"). A JSONException on one key is
     * printed and the loop moves on. apply updates the returned preferences in memory at once and
     * writes to disk in the background.
     */
    private SharedPreferences writeJsonToPrefs(JSONObject json){
        Iterator<String> keys = json.keys();
        SharedPreferences sp =  CloudSaveManager.getInstance().context.getSharedPreferences("scrPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        while (keys.hasNext()) {
            try{
                String key = keys.next();
                Object value = json.get(key);
                byte valueType = valueType(value);
                switch (valueType){
                    case 0:
                        editor.putInt(key, (Integer) value);
                        break;
                    case 1:
                        // Parsed JSON decimals arrive as Double, so they are narrowed to float
                        // here.
                        editor.putFloat(key, (float) (double)(Double)value);
                        break;
                    case 2:
                        editor.putString(key, (String) value);
                        break;
                    case 3:
                        editor.putBoolean(key, (Boolean) value);
                        break;
                    case 4:
                        editor.putLong(key, (Long) value);
                        break;
                    case 5:
                        Set<String> set = new HashSet<>();
                        for (int i = 0; i < ((JSONArray) value).length(); i++) set.add(((JSONArray) value).getString(i));
                        editor.putStringSet(key, set);
                        break;
                }
            }catch (JSONException je){
                je.printStackTrace();
            }
        }
        editor.apply();
        return sp;
    }

    /**
     * Performs the whole write inside the open task's callbacks: open the snapshot, let
     * resolveSnapshot settle any conflict, then write the bytes, cover image and a time-stamped
     * description, and commit.
     */
    private void writeSnapshot(final String data, final Bitmap coverImage) {

        try{
            SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
            byte[] bytes = data.toString().getBytes();

          // Opening with true creates the snapshot when it is missing, so a first backup needs no
          // earlier save.
          final Task<SnapshotsClient.DataOrConflict<Snapshot>> pending =
                    snapshotsClient.open(uniqueKey, true, 3);
            pending.addOnCompleteListener(open -> {
                 Task<Snapshot> resolved =
                        resolveSnapshot(pending,0);

                if (resolved==null)
                    return ;
                resolved.addOnCompleteListener(openSnapshot -> {
                    // Nothing to write when no snapshot could be resolved.
                    Snapshot snapshot = resolved.q() ? resolved.getResult() : null;
                    if (snapshot==null)
                        return ;
                        String desc =
                                "New backup on " + SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        snapshot.getSnapshotContents().writeBytes(bytes);
                        SnapshotMetadataChange.Builder metadataUpdate =
                                new SnapshotMetadataChange.Builder();
                        metadataUpdate.setCoverImage(coverImage);
                        metadataUpdate.setDescription(desc);
                        metadataUpdate.e(100);
                        SnapshotMetadataChange change = metadataUpdate.build();
                        snapshotsClient.commitAndClose(snapshot, change);
            });
        });
        }catch(Exception e){
            // This catch covers only the synchronous setup, such as getting the client. Errors
            // raised later inside the listeners do not reach it.
            if(handler != null){
                handler.sendEmptyMessage(102);
            }
        }
    }
    /**
     * cachedPrefs must be set before this call, and restore is what sets it.
     */
    protected void backup(){
        backupPreferences(cachedPrefs, coverImage);
    }

    /**
     * Reads the main snapshot without changing it, since it is discarded rather than committed.
     * hasCloudData becomes true only when the snapshot held at least one byte. It is set
     * asynchronously, so it is stale until the last listener runs.
     */
    protected void checkSnapshotExists( ) {
        snapshotData = null;
        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
        snapshotsClient.open(uniqueKey, true, 3)
                .addOnFailureListener(e -> {
                    System.out.println(" IN CHECK fail");
                    android.util.Log.e("GameHelper", "onFailure: Error   while opening Snapshot ", e);

                }).continueWith(snapshotOptionsAsyncTask ->{
                    // continueWith also runs after a failed open. getResult then throws,
                    // snapshotData stays null and the last listener records no cloud data.
                    Snapshot snapshot = snapshotOptionsAsyncTask.getResult().getData();
                    try{
                        snapshotData = snapshot.getSnapshotContents().readFully();
                        System.out.println(" IN CHECK saveget");
                    }catch (IOException e){
                        android.util.Log.e("GameHelper", " Problem on reading Snapshot" , e);
                    }finally{
                        snapshotsClient.discardAndClose(snapshot);
                    }
                    return null;

        })
        .addOnCompleteListener(snapshotTask ->{
            if (snapshotData != null) {
                if (snapshotData.length == 0) {
                    hasCloudData = false;
                    System.out.println(" IN CHECK false");
                } else if (snapshotData.length > 0) {
                    hasCloudData = true;
                    System.out.println(" IN CHECK True");
                }
            } else
                hasCloudData = false;
        });
    }
    /**
     * Performs the same read-only check on a per-key snapshot; for example, key "slot1" opens
     * uniqueKey+"slot1". The answer is also stored in keyPresence. When hideDialog is set,
     * ButtonListener.waitDialog is hidden on open failure, read failure and completion.
     */
    protected void checkKeyExists(final String key, final boolean hideDialog) {
        snapshotData = null;
        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
        snapshotsClient.open(uniqueKey+key, true, 3)
                 .addOnFailureListener(e -> {
                    System.out.println(" IN CHECK fail");
                    android.util.Log.e("GameHelper", "onFailure: Error   while opening Snapshot ", e);
                     if(hideDialog){
                         ButtonListener.waitDialog.hide();

                     }

                }).continueWith(snapshotOptionsAsyncTask ->{
                Snapshot snapshot = snapshotOptionsAsyncTask.getResult().getData();
                try{
                    snapshotData = snapshot.getSnapshotContents().readFully();
                    System.out.println(" IN CHECK saveget");
                }catch (IOException e){
                    android.util.Log.e("GameHelper", " Problem on reading Snapshot" , e);
                    if(hideDialog){
                        ButtonListener.waitDialog.hide();

                    }
                }finally{
                    snapshotsClient.discardAndClose(snapshot);
                }
                return null;

            })
                 .addOnCompleteListener(snapshotTask ->{
                if (snapshotData != null) {
                    if (snapshotData.length == 0) {
                        hasCloudData = false;
                        keyPresence.put(key,false);
                        System.out.println(" IN CHECK false");
                    } else if (snapshotData.length > 0) {
                        hasCloudData = true;
                        keyPresence.put(key,true);
                        System.out.println(" IN CHECK True");
                    }
                } else{
                    hasCloudData = false;
                    keyPresence.put(key,false);
                }

                if(hideDialog){

                    ButtonListener.waitDialog.hide();

                }
            })
        .addOnFailureListener(snapshotTask ->{

            if(hideDialog){

                ButtonListener.waitDialog.hide();

            }

        } );

    }

    /**
     * Must run before any other method, because every snapshot call uses context and uniqueKey,
     * and the handler is created here.
     */
    protected void init(Context context){
        uniqueKey=context.getPackageName()+"cloudsaveUniqueKey";
        this.context = context;
        createHandler();
    }
    /**
     * Reads the main snapshot, parses it as a JSON object, rewrites scrPref through
     * writeJsonToPrefs and keeps the result in cachedPrefs, then discards the snapshot. An IO or
     * JSON error leaves the task result null, which leads to the error toast instead of the
     * callback.
     */
    protected void restore(){
        SnapshotsClient snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
        snapshotsClient.open(uniqueKey, true, 3)
        .addOnFailureListener(e -> {
            android.util.Log.e("GameHelper", "onFailure: Error   while opening Snapshot ", e);

        }).continueWith((Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>) snapshotOptionsAsyncTask ->{
            Snapshot snapshot = snapshotOptionsAsyncTask.getResult().getData();
            try{
                snapshotData = snapshot.getSnapshotContents().readFully();
                String source = new String(snapshotData);
                JSONObject obj = new JSONObject(source);
                cachedPrefs = writeJsonToPrefs(obj);
                // Reads the contents again so the task gets a non-null result, which the listener
                // needs before it calls the callback.
                return snapshot.getSnapshotContents().readFully();
            }catch (IOException e){
            }catch (JSONException e){
                e.printStackTrace();
            }finally{
                snapshotsClient.discardAndClose(snapshot);
            }
               return null;
        }).addOnCompleteListener((OnCompleteListener<byte[]>) snapshotTask -> {
            if(snapshotTask.q() && snapshotTask.getResult() != null){
                if(restoreListener != null){
                    restoreListener.onRestored(cachedPrefs);
                }
            }else{
                if(handler != null){
                    handler.sendEmptyMessage(102);
                }
            }
        });
    }

    /**
     * Turns an open result into a task that yields a usable snapshot. Without a conflict, no
     * server request is made, and a TaskCompletionSource task is returned for the opened snapshot.
     * With a conflict, it keeps one of the two snapshots, asks the client to resolve with it and
     * passes the answer back through itself with a higher attempt count. For example, next 0 gives
     * attempt 1, and the follow-up call gets next 1.
     */
    Task<Snapshot> resolveSnapshot(Task<SnapshotsClient.DataOrConflict<Snapshot>> snapshotOptionsAsyncTask, int next) {
        int attempt = next + 1;
        try {
            if (snapshotOptionsAsyncTask.getResult().isConflict()) {
                SnapshotsClient.SnapshotConflict conflict = snapshotOptionsAsyncTask.getResult().getConflict(); // ERROR_SNAPSHOT_CONFLICT
                Snapshot snapshot = conflict.c();
                Snapshot serverData = conflict.b();
                // serverData is kept when the snapshot's metadata value is lower; otherwise, equal
                // values included, snapshot is kept.
                Snapshot resolvedSnapShot =
                        snapshot.getMetadata().Z0() <
                                serverData.getMetadata().Z0() ? serverData
                                : snapshot;
                return Games.getSnapshotsClient(ButtonListener.activity, GoogleSignIn.getLastSignedInAccount(context)).resolveConflict(snapshotOptionsAsyncTask.getResult().getConflict().getConflictId(), resolvedSnapShot)
                        // retry while the resolution still reports a conflict, at most three attempts
                        .continueWithTask((Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>) task -> {
                            if (attempt < 3 || !task.getResult().isConflict()) {
                                return resolveSnapshot(task, attempt);
                            }else{
                                if(handler != null){
                                    handler.sendEmptyMessage(102);
                                }
                            }
                            return null;
                        });
            } else {
                TaskCompletionSource<Snapshot> continuationTask = new TaskCompletionSource<>();
                continuationTask.c(snapshotOptionsAsyncTask.getResult().getData());
                return continuationTask.getTask();
            }
        } catch (RuntimeException e) {
            // getResult throws a RuntimeException when the open task failed. That case shows the
            // error toast and returns null, which makes writeSnapshot skip the write.
            if(handler != null){
                handler.sendEmptyMessage(102);
            }
            return null;
        }
    }}
