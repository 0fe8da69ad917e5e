/*
 * Keeps friends' profile pictures in a private SQLite table (id, name, JPEG blob) and mirrors them
 * as rounded Bitmaps in the shared avatars map. saveFriends writes each friend's id and shortened
 * name, giving new rows a bundled resource picture, then hands the list to downloadAvatarsAsync.
 * That method runs on a background thread: it can fetch remote pictures for rows that already
 * exist and overwrite their blobs, then calls reloadAvatars to rebuild the map for
 * FacebookManager's friend ids. Every database helper opens the database, creates the table if it
 * is absent and closes the handle in finally, so the helpers can be called in any order.
 */
package app.facebook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AvatarCache {

    /**
     * Keyed by user id and filled only by reloadAvatars, which clears it first. The synchronized
     * wrapper makes single put, get and clear calls atomic while the background thread from
     * downloadAvatarsAsync rebuilds it, but iterating over it still needs an outside lock on the
     * map.
     */
    static final Map<String, Bitmap> avatars = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * These border settings are read only by toRoundedBitmap; borderWidth is in dp and is scaled
     * there in proportion to the image width.
     */
    private static boolean useBorder = false;
    private static int borderColor = Color.BLACK;
    private static int borderWidth = 5;

    /**
     * Empties both the friends table and the challenge table. Each table is created first, so the
     * delete cannot fail on a fresh install for lack of the table. The friends handle is closed
     * inline, and the challenge handle is closed in finally.
     */
    static void clearTables(Context context)
    {

        SQLiteDatabase myDB = null;
        try {
            SQLiteDatabase friendsDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
            createFriendsTable(friendsDB);
            friendsDB.delete("igt_facebook_table", null, null);
            friendsDB.close();

            // The challenge table lives in its own database file, which has the same name as the
            // table.
            myDB = context.openOrCreateDatabase("challenge_table", Context.MODE_PRIVATE, null);
            createChallengeTable(myDB);
            myDB.delete("challenge_table", null, null);

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }
    }

    private static void createChallengeTable(SQLiteDatabase myDB) {
        String sql = "CREATE TABLE IF NOT EXISTS challenge_table (recipient VARCHAR(100), sent_time VARCHAR(100))";
        myDB.execSQL(sql);
    }

    private static void createFriendsTable(SQLiteDatabase myDB) {
        String sql = "CREATE TABLE IF NOT EXISTS igt_facebook_table (id VARCHAR, name VARCHAR, profilePic BLOB" + ")";
        myDB.execSQL(sql);
    }

    /**
     * Returns null when there is no row for the id, when the blob is null, or when an SQLException
     * is caught. Otherwise it returns the decoded picture rounded by toRoundedBitmap, with the
     * corner radius set in proportion to the width.
     */
    private static Bitmap loadAvatar(Context context, String userId) {
        SQLiteDatabase myDB = null;
        Bitmap bmp = null;

        try {
            myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
            createFriendsTable(myDB);
            Cursor c = myDB.rawQuery("SELECT profilePic FROM igt_facebook_table  WHERE id = ?", new String[]{String.valueOf(userId)});
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    byte[] bitmapdata = c.getBlob(c.getColumnIndex("profilePic"));
                    if (bitmapdata != null) {
                        bmp = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
                        // 1.0f forces float division; with int division, 15dp/100dp would be zero
                        // and the corners would stay square. For example, if dpToPx(15) is 45 and
                        // dpToPx(100) is 300, a 256-pixel-wide image gets a radius of 45/300*256 =
                        // 38.4 pixels.
                        bmp = toRoundedBitmap(bmp, 1.0f * FacebookManager.dpToPx(15) / FacebookManager.dpToPx(100) * bmp.getWidth());
                    }
                }
                c.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }

        return bmp;
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it returns the first space-separated word
     * longer than three characters, cut to maxLen, or failing that the whole text cut to maxLen.
     * With maxLen 11, "ab cdefghijklmnop" gives "cdefghijklm" and "abc def ghi jkl" gives "abc def
     * ghi". A null text throws.
     */
    static String shortenName(String text, int maxLen) {
        if (text.length() <= maxLen) {
            return text;
        }
        if (text.contains(" ")) {
            String[] parts = text.split(" ");
            for (String part : parts) {
                if (part.length() > 3) {
                    if (part.length() <= maxLen) {
                        return part;
                    }
                    return part.substring(0, maxLen);
                }
            }
        }
        return text.substring(0, maxLen);
    }

    /**
     * Paints an opaque rounded rectangle as a mask on a transparent ARGB_8888 canvas, then draws
     * the source through it, so the corners outside the mask stay transparent. pixels is the
     * corner radius in pixels. The input bitmap is recycled, so the caller must use only the
     * returned bitmap.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        Paint paint = new Paint();
        Rect main = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(main);

        // Only this colour's alpha matters: SRC_IN keeps the source pixels and takes just the
        // coverage from the mask.
        final int color = 0xff424242;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // draw the source only where the rounded mask was painted
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, main, main, paint);

        // The stroke width scales borderWidth against 100dp by the image width, like the radius in
        // loadAvatar. The paint still carries SRC_IN, so the stroke appears only where the rounded
        // mask already has alpha.
        if (useBorder) {
            int border = FacebookManager.dpToPx(borderWidth);
            paint.setStrokeWidth(1.0f * border / FacebookManager.dpToPx(100) * bitmap.getWidth());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rectF, pixels, pixels, paint);
        }

        // Recycling frees the input's pixel memory right away; after this, any other reference to
        // that bitmap is unusable.
        if (!bitmap.isRecycled())
            bitmap.recycle();

        return output;
    }

    /**
     * Copies every stored row into FacebookManager's shared collections and adds each id only if
     * it is not already present, so repeated calls create no duplicates. When a current user id is
     * known, each other friend is put into sentLikes and, unless already in selectedFriends, into
     * invitedFriends. Friends built here carry no pictureResId.
     */
    static void populateFriendLists(Context context) {
        SQLiteDatabase myDB = null;
        try {
            myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
            createFriendsTable(myDB);
            Cursor c = myDB.rawQuery("SELECT * FROM igt_facebook_table", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        Friend user = new Friend();
                        user.displayName = c.getString(c.getColumnIndex("name"));
                        user.userId = c.getString(c.getColumnIndex("id"));
                        if (!FacebookManager.friendsById.containsKey(user.userId)) {
                            FacebookManager.friendsById.put(user.userId, user);
                        }
                        if (!FacebookManager.friendIds.contains(user.userId)) {
                            FacebookManager.friendIds.add(user.userId);
                        }
                        if (FacebookManager.getCurrentUserId() != null && !FacebookManager.getCurrentUserId().equalsIgnoreCase(user.userId)) {
                            FacebookManager.sentLikes.put(user.userId, user.userId);
                            if (!FacebookManager.selectedFriends.containsKey(user.userId)) {
                                FacebookManager.invitedFriends.put(user.userId, user.userId);
                            }
                        }
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }
    }

    /**
     * Creates the friends table if it is missing and steps through every row, reading the id, the
     * name and the picture blob. Nothing it reads is stored or returned.
     */
    static void scanFriends(Context context)
    {
        SQLiteDatabase myDB = null;
        try {
            myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
            createFriendsTable(myDB);
            Cursor c = myDB.rawQuery("SELECT * FROM igt_facebook_table", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        Friend user = new Friend();
                        user.displayName = c.getString(c.getColumnIndex("name"));
                        user.userId = c.getString(c.getColumnIndex("id"));
                        c.getBlob(c.getColumnIndex("profilePic"));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }
    }

    /**
     * For each friend, decodes the bundled pictureResId, scales it to a square whose side is
     * dpToPx(100) capped at 256 pixels, and stores it as quality-100 JPEG with the name shortened
     * to 11 characters. A friend whose resource fails to decode is skipped entirely, name
     * included. Non-square pictures are stretched to the square.
     */
    public static void storeFriendAvatars(Context context, ArrayList<Friend> friends) {
        SQLiteDatabase myDB = null;
        try {
            myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
            createFriendsTable(myDB);
            for (int i = 0; i < friends.size(); i++) {
                String userId = friends.get(i).userId;
                String displayName = friends.get(i).displayName;

                Cursor c = myDB.rawQuery("SELECT id FROM igt_facebook_table  WHERE id = ?", new String[]{String.valueOf(userId)});
                // The schema does not make id unique, so this count alone decides between insert
                // and update and keeps each id to one row.
                int size = c.getCount();
                    Bitmap bmp = null;
                    try {
                        bmp = BitmapFactory.decodeResource(context.getResources(), friends.get(i).pictureResId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bmp != null) {
                        // For example, 300 pixels would be capped to 256, while 200 would stay
                        // 200.
                        int nw = FacebookManager.dpToPx(100);
                        if (nw > 256) {
                            nw = 256;
                        }
                        displayName = shortenName(displayName, 11);
                        Bitmap scaled = Bitmap.createScaledBitmap(bmp, nw, nw, true);
                        ByteArrayOutputStream blob = new ByteArrayOutputStream();
                        scaled.compress(Bitmap.CompressFormat.JPEG, 100, blob);
                        byte[] data = blob.toByteArray();
                        ContentValues valueToUpdate = new ContentValues();
                        valueToUpdate.put("id", userId);
                        valueToUpdate.put("name", displayName);
                        valueToUpdate.put("profilePic", data);
                        if (size < 1) {
                            myDB.insert("igt_facebook_table", null, valueToUpdate);
                        } else {
                            myDB.update("igt_facebook_table", valueToUpdate, "id = ?", new String[]{String.valueOf(userId)});
                        }
                    }
                if (c != null)
                    c.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }
    }

    /**
     * Clears the map and then loads the avatar for each id in FacebookManager.getFriendIds. Ids
     * with no stored row or picture end up absent from the map. Between the clear and the refill,
     * readers see a partly filled map.
     */
    static void reloadAvatars(Context context)
    {
        avatars.clear();
        for (int i=0;i<FacebookManager.getFriendIds().size();i++)
        {
            Bitmap avatar = AvatarCache.loadAvatar(context, FacebookManager.getFriendIds().get(i));
            if (avatar != null) {
                avatars.put(FacebookManager.getFriendIds().get(i), avatar);
            }
        }
    }

    /**
     * The class lock covers only creating and starting the thread, not the work the thread does.
     * With download false, the thread only rebuilds the map from the stored rows. In both cases it
     * finishes with scanFriends.
     */
    static synchronized void downloadAvatarsAsync(final Context context, final ArrayList<Friend> list, final boolean download) {
        new Thread(
            new Runnable() {
                // The handle is kept as a field of the Runnable so that the finally block inside
                // run can close it.
                SQLiteDatabase myDB = null;

                @Override
                public void run() {
                    if (download) {
                        try {
                            myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
                            createFriendsTable(myDB);
                            // fetch the pictures of friends that already have a stored row
                            for (int i = 0; i < list.size(); i++) {
                                String userId = list.get(i).userId;
                                Cursor c = myDB.rawQuery("SELECT id FROM igt_facebook_table  WHERE id = ?", new String[]{String.valueOf(userId)});
                                int size = c.getCount();
                                // Friends with no row are skipped. saveFriends inserts a row for
                                // each listed friend before it starts this thread.
                                if (size >= 1) {
                                    long t = System.currentTimeMillis();
                                    Bitmap bmp = null;
                                    try {
                                        // The URL is built directly from the user id. A network or
                                        // decode failure leaves bmp null, and the stored blob
                                        // stays as it was.
                                        URL img_value = new URL("https://graph.facebook.com/" + userId + "/picture?type=large");
                                        InputStream in = (InputStream) img_value.getContent();
                                        bmp = BitmapFactory.decodeStream(in);
                                        in.close();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    t = System.currentTimeMillis();
                                    if (bmp != null) {
                                        int nw = FacebookManager.dpToPx(100);
                                        if (nw > 256) {
                                            nw = 256;
                                        }
                                        Bitmap scaled = Bitmap.createScaledBitmap(bmp, nw, nw, true);
                                        ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                        scaled.compress(Bitmap.CompressFormat.JPEG, 100, blob);
                                        byte[] data = blob.toByteArray();
                                        ContentValues valueToUpdate = new ContentValues();
                                        // Only the picture column is replaced; the id and name
                                        // stay as saveFriends wrote them.
                                        valueToUpdate.put("profilePic", data);
                                        String where = "id= ?";
                                        myDB.update("igt_facebook_table", valueToUpdate, where, new String[]{userId});
                                    }
                                }
                                if (c != null)
                                    c.close();
                            }
                            // Runs inside the try, after all the updates. An SQLiteException
                            // thrown earlier skips the reload, but scanFriends still runs
                            // afterwards.
                            reloadAvatars(context);
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                        } finally {
                            if (myDB != null)
                                myDB.close();
                        }
                    } else {
                        reloadAvatars(context);
                    }

                    scanFriends(context);
                }

            }
        ).start();
    }

    /**
     * When download is true, it updates the shortened name of existing rows and leaves their
     * picture alone. New rows are inserted with the bundled picture if it decodes. The method then
     * always runs scanFriends and starts downloadAvatarsAsync. It shares the class lock with
     * downloadAvatarsAsync, so two saves never interleave their own writes.
     */
    static synchronized void saveFriends(Context context, ArrayList<Friend> list, boolean download)
    {
        SQLiteDatabase myDB = null;
        try {
            if (download) {
                myDB = context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
                createFriendsTable(myDB);

                for (int i = 0; i < list.size(); i++) {
                    String userId = list.get(i).userId;
                    String displayName = list.get(i).displayName;

                    Cursor c = myDB.rawQuery("SELECT id FROM igt_facebook_table  WHERE id = ?", new String[]{String.valueOf(userId)});
                    long t = System.currentTimeMillis();
                    displayName = shortenName(displayName, 11);
                    ContentValues valuesToUpdate = new ContentValues();
                    valuesToUpdate.put("id", userId);
                    valuesToUpdate.put("name", displayName);
                    int size = c.getCount();
                    if (size >= 1) {
                        // This update leaves profilePic untouched, so a previously stored or
                        // downloaded picture survives the call.
                        myDB.update("igt_facebook_table", valuesToUpdate, "id= ?", new String[]{userId});
                    } else {
                            Bitmap bmp = null;
                            try {
                                bmp = BitmapFactory.decodeResource(context.getResources(), list.get(i ).pictureResId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (bmp != null) {
                                int nw = FacebookManager.dpToPx(100);
                                if (nw > 256) {
                                    nw = 256;
                                }
                                String loc = shortenName(displayName, 11);
                                Bitmap scaled = Bitmap.createScaledBitmap(bmp, nw, nw, true);
                                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                scaled.compress(Bitmap.CompressFormat.JPEG, 100, blob);
                                byte[] data = blob.toByteArray();
                                valuesToUpdate.put("profilePic", data);
                            }
                            // The row is inserted even when no picture decoded; its profilePic
                            // stays null, and loadAvatar returns null for that id until a download
                            // fills it.
                            myDB.insert("igt_facebook_table", null, valuesToUpdate);
                    }
                    if (c != null)
                        c.close();
                }
            }
            scanFriends(context);
            // The thread starts after all the inserts above, so it finds a row for every listed
            // friend; this method's own handle is closed in finally afterwards.
            AvatarCache.downloadAvatarsAsync(context, list, download);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (myDB != null)
                myDB.close();
        }
    }
}
