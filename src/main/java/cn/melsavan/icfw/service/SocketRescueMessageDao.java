/*
 * Stores and restores the chat messages of one conversation in the local SQLite table
 * rescue_message, turning each message type into a short type tag and a set of columns.
 * replaceMessage flattens an EMMessage into a row, and getAllMessage rebuilds EMMessage objects
 * from the rows, oldest first. getAllCount, clearDB and deleteMessage count or remove rows. Every
 * query is limited to rows whose from_id or to_id equals the targetId given to the constructor.
 * Each method opens the database through the shared SocketDBOpenHelper and calls closeDatabase
 * before returning, so no connection is held between calls.
 */
package cn.melsavan.icfw.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.Common;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.messageBody.EMImageMessageBody;
import com.hyphenate.chat.messageBody.EMLocationMessageBody;
import com.hyphenate.chat.messageBody.EMTextMessageBody;
import com.hyphenate.chat.messageBody.EMVideoMessageBody;
import com.hyphenate.chat.messageBody.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import utils.LogUtils;

public class SocketRescueMessageDao {

    public final static String TAG = "SocketRescueMessageDao";
    /**
     * Column names are shared by the writer (replaceMessage) and the reader (getAllMessage), so
     * changing a constant changes both sides at once.
     */
    public final static String TABLE_NAME = "rescue_message";
    public final static String ID = "id";
    public final static String TIME_STAMP = "timestamp";
    public final static String FROM_ID = "from_id";
    public final static String TO_ID = "to_id";
    public final static String TYPE = "type";
    public final static String MSG = "msg";
    public final static String FILE_NAME = "file_name";
    public final static String REMOTE_URL = "remote_url";
    public final static String LOCAL_URL = "local_url";
    public final static String THUMB_LOCAL_URL = "thumb_local_url";
    public final static String THUMB_REMOTE_URL = "thumb_remote_url";

    /**
     * Filled only for rows tagged "loc".
     */
    public final static String LAT = "lat";
    public final static String LNG = "lng";
    public final static String ADDR = "addr";


    /**
     * LENGTH holds the duration for "audio" and "video" rows, and FILE_LENGTH holds the video file
     * size.
     */
    public final static String LENGTH = "length";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";
    public final static String FILE_LENGTH = "file_length";
    public final static String STATUS = "status";

    private SocketDBOpenHelper socketDBOpenHelper;
    private Context context;

    /**
     * The conversation peer. Every query matches rows where it is the sender or the receiver, and
     * getAllMessage treats rows sent from it as received.
     */
    String targetId = "";


    /**
     * Passed to SQLiteDatabase.replace, so an empty ContentValues still inserts a row with msg set
     * to NULL instead of failing.
     */
    public String nullColumnHack = MSG;

    /**
     * groupId becomes targetId for every later query, and the helper comes from the shared
     * getInstance.
     */
    public SocketRescueMessageDao(Context context, String groupId) {
        targetId = groupId;
        socketDBOpenHelper = SocketDBOpenHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Get all messages exchanged with the target, ordered by timestamp
     *
     * @return Message List
     */
    public List<EMMessage> getAllMessage() {
        List<EMMessage> mGroupMessages = new ArrayList<>();
        SQLiteDatabase db = socketDBOpenHelper.openDatabase(false);
        if (db.isOpen()) {
            Cursor cursor = null;
            EMMessage message = null;

            try {
                // Both placeholders are bound to targetId. Ordering by timestamp with no direction
                // sorts ascending, so the list runs oldest to newest.
                cursor = db.query(TABLE_NAME, null, "from_id = ? OR to_id = ?",
                        new String[]{targetId, targetId}, null, null, TIME_STAMP);
                while (cursor.moveToNext()) {
                    // The row id becomes the message id only in the text branch below.
                    int id = cursor.getInt(cursor.getColumnIndex(ID));
                    String type = cursor.getString(cursor.getColumnIndex(TYPE));
                    // The type tag picks the message type and body. These tags must match the ones
                    // replaceMessage writes.
                    if (type.equals("txt")) {
                        message = new EMMessage(EMMessage.Type.TXT);
                        message.setMsgId(String.valueOf(id));
                        String msg = cursor.getString(cursor.getColumnIndex(MSG));
                        // Only text made of brackets around two or three characters is checked.
                        // For example, "[ab]" or "[abc]" is compared with each entry of
                        // Common.checkEmoji, and on an exact match it gets the em_expression_id
                        // and em_is_big_expression attributes. "[abcd]" never reaches the loop.
                        if (Pattern.matches("^\\[.{2,3}\\]$", msg)) {
                            for (int i = 0; i < Common.checkEmoji.length; i++) {
                                if (Common.checkEmoji[i].equals(msg)) {
                                    message.setAttribute("em_expression_id", msg);
                                    message.setAttribute("em_is_big_expression", true);
                                    break;
                                }
                            }
                        }
                        message.addBody(new EMTextMessageBody(msg));
                    } else if (type.equals("loc")) {
                        message = new EMMessage(EMMessage.Type.LOCATION);
                        String addr = cursor.getString(cursor.getColumnIndex(ADDR));
                        double lat = cursor.getDouble(cursor.getColumnIndex(LAT));
                        double lng = cursor.getDouble(cursor.getColumnIndex(LNG));
                        message.addBody(new EMLocationMessageBody(addr, lat, lng));
                    } else if (type.equals("img")) {
                        message = new EMMessage(EMMessage.Type.IMAGE);
                        String localUrl = cursor.getString(cursor.getColumnIndex(LOCAL_URL));
                        // The body is built from the local file path. The following setters then
                        // set the name, the URLs and the thumbnail paths from their own columns.
                        File file = new File(localUrl);
                        EMImageMessageBody body = new EMImageMessageBody(file);
                        body.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                        body.setRemoteUrl(cursor.getString(cursor.getColumnIndex(REMOTE_URL)));
                        body.setLocalUrl(cursor.getString(cursor.getColumnIndex(LOCAL_URL)));
                        body.setThumbnailLocalPath(cursor.getString(cursor.getColumnIndex(THUMB_LOCAL_URL)));
                        body.setThumbnailRemotePath(cursor.getString(cursor.getColumnIndex(THUMB_REMOTE_URL)));
                        message.addBody(body);
                    } else if (type.equals("video")) {
                        message = new EMMessage(EMMessage.Type.VIDEO);
                        String remoteUrl = cursor.getString(cursor.getColumnIndex(REMOTE_URL));
                        // Duration and size are read as int and widened to long, so stored values
                        // must fit in an int.
                        long length = cursor.getInt(cursor.getColumnIndex(LENGTH));
                        long size = cursor.getInt(cursor.getColumnIndex(FILE_LENGTH));
                        // The thumbnail argument is passed as an empty string. The thumbnail paths
                        // are set from their columns right after.
                        EMVideoMessageBody body = new EMVideoMessageBody(remoteUrl, "", length, size);
                        body.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                        body.setRemoteUrl(cursor.getString(cursor.getColumnIndex(REMOTE_URL)));
                        body.setLocalUrl(cursor.getString(cursor.getColumnIndex(LOCAL_URL)));
                        body.setThumbnaillocalPath(cursor.getString(cursor.getColumnIndex(THUMB_LOCAL_URL)));
                        body.setThumbnailUrl(cursor.getString(cursor.getColumnIndex(THUMB_REMOTE_URL)));
                        message.addBody(body);

                    } else if (type.equals("audio")) {
                        message = new EMMessage(EMMessage.Type.VOICE);
                        String localUrl = cursor.getString(cursor.getColumnIndex(LOCAL_URL));
                        File file = new File(localUrl);
                        long length = cursor.getInt(cursor.getColumnIndex(LENGTH));
                        EMVoiceMessageBody body = new EMVoiceMessageBody(file, length);
                        body.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                        body.setRemoteUrl(cursor.getString(cursor.getColumnIndex(REMOTE_URL)));
                        body.setLocalUrl(cursor.getString(cursor.getColumnIndex(LOCAL_URL)));
                        message.addBody(body);
                        // Restored voice messages are marked as already listened.
                        message.setListened(true);
                    }
                    // Every type shares these fields: the time comes from the timestamp column,
                    // and acked is reset to false.
                    message.setMsgTime(cursor.getLong(cursor.getColumnIndex(TIME_STAMP)));
                    message.setAcked(false);
                    String from = cursor.getString(cursor.getColumnIndex(FROM_ID));
                    message.setFrom(from);
                    message.setTo(cursor.getString(cursor.getColumnIndex(TO_ID)));
                    // For example, with targetId "g1", a row from "g1" becomes RECEIVE and a row
                    // from "u5" to "g1" becomes SEND.
                    if (from.equals(targetId)) {
                        message.setDirection(EMMessage.Direct.RECEIVE);
                    } else {
                        message.setDirection(EMMessage.Direct.SEND);
                    }
                    // Every restored message is marked SUCCESS, whatever happened when it was
                    // first sent.
                    message.setStatus(EMMessage.Status.SUCCESS);
                    mGroupMessages.add(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // Runs whether or not the database was open, which pairs this call with openDatabase
        // above.
        socketDBOpenHelper.closeDatabase();
        return mGroupMessages;
    }

    /**
     * Get the number of messages exchanged with the target
     *
     * @return Message Count
     */
    public int getAllCount() {
        int count = 0;
        SQLiteDatabase db;
        try {
            db = socketDBOpenHelper.openDatabase(false);
            // Uses the same conversation filter as getAllMessage, so the count equals the number
            // of rows that method reads.
            Cursor cursor = db.rawQuery("select count(*) from " + TABLE_NAME + " WHERE from_id = ? OR to_id = ?",
                    new String[]{targetId, targetId});
            // count(*) always yields exactly one row, so moveToFirst and getInt(0) read the total.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketDBOpenHelper != null) {
                socketDBOpenHelper.closeDatabase();
            }
            LogUtils.e(TAG, "getAllCount = " + count);
            // Because the return sits in finally, a failed query returns the initial 0 instead of
            // throwing.
            return count;
        }
    }

    /**
     * delete all messages exchanged with the target
     */
    public void clearDB() {
        SQLiteDatabase db = null;
        LogUtils.e(TAG, "clearDB ");
        try {
            db = socketDBOpenHelper.openDatabase(false);
            // The delete runs inside a transaction. setTransactionSuccessful is reached only if
            // execSQL does not throw, so endTransaction in finally either commits the delete or
            // rolls it back.
            db.beginTransaction();
            db.execSQL("delete from " + TABLE_NAME + " WHERE from_id = ? OR to_id = ?",
                    new Object[]{targetId, targetId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // Only called when openDatabase returned a database, because a transaction cannot
                // have begun otherwise.
                db.endTransaction();
            }
            if (socketDBOpenHelper != null) {
                socketDBOpenHelper.closeDatabase();
            }
        }
    }

    /**
     * replace a message
     *
     * @param message
     * @return the row id, or -1 on failure
     */
    public long replaceMessage(EMMessage message) {

        long result = -1;
        // Logs the message as Gson JSON before the null check below.
        LogUtils.e(TAG, "insertMessage = " + ProjectionApplication.getGson().toJson(message));

        if (message != null) {

            SQLiteDatabase db = null;
            try {
                db = socketDBOpenHelper.openDatabase(false);
                db.beginTransaction();
                ContentValues values = new ContentValues();
                try {
                    // A numeric id such as "42" is stored in the id column. A non-numeric id such
                    // as "abc" is only logged, and the id column is left out of values.
                    values.put(ID, Integer.parseInt(message.getMsgId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The common columns are written for every type before the type-specific ones.
                values.put(TIME_STAMP, message.getMsgTime());
                values.put(FROM_ID, message.getFrom());
                values.put(TO_ID, message.getTo());
                // Each branch casts the body to the class that matches the type and writes the tag
                // that getAllMessage switches on. Any other type leaves TYPE unset.
                switch (message.getMessageType()) {
                    case TXT:
                        EMTextMessageBody txtMsg = (EMTextMessageBody) message.getBody();
                        values.put(TYPE, "txt");
                        values.put(MSG, txtMsg.getMessage());
                        break;
                    case IMAGE:
                        EMImageMessageBody imgMsg = (EMImageMessageBody) message.getBody();
                        values.put(TYPE, "img");
                        values.put(FILE_NAME, imgMsg.getFileName());
                        values.put(REMOTE_URL, imgMsg.getRemoteUrl());
                        values.put(LOCAL_URL, imgMsg.getLocalUrl());
                        // Image thumbnails are stored with the same local and remote URLs as the
                        // full image.
                        values.put(THUMB_LOCAL_URL, imgMsg.getLocalUrl());
                        values.put(THUMB_REMOTE_URL, imgMsg.getRemoteUrl());
                        break;
                    case VOICE:
                        EMVoiceMessageBody voiceMsg = (EMVoiceMessageBody) message.getBody();
                        values.put(TYPE, "audio");
                        values.put(FILE_NAME, voiceMsg.getFileName());
                        values.put(REMOTE_URL, voiceMsg.getRemoteUrl());
                        values.put(LOCAL_URL, voiceMsg.getLocalUrl());
                        // The duration goes into LENGTH, which getAllMessage reads back as the
                        // voice length.
                        values.put(LENGTH, Long.valueOf(voiceMsg.getDuration()));
                        break;
                    case LOCATION:
                        EMLocationMessageBody locMsg = (EMLocationMessageBody) message.getBody();
                        values.put(TYPE, "loc");
                        values.put(LAT, locMsg.getLatitude());
                        values.put(LNG, locMsg.getLongitude());
                        values.put(ADDR, locMsg.getAddress());
                        break;
                    case VIDEO:
                        EMVideoMessageBody videoMsg = (EMVideoMessageBody) message.getBody();
                        values.put(TYPE, "video");
                        values.put(FILE_NAME, videoMsg.getFileName());
                        values.put(REMOTE_URL, videoMsg.getRemoteUrl());
                        values.put(LOCAL_URL, videoMsg.getLocalUrl());
                        // The video duration shares the LENGTH column, and the file size goes in
                        // FILE_LENGTH.
                        values.put(LENGTH, Long.valueOf(videoMsg.getDuration()));
                        values.put(FILE_LENGTH, videoMsg.getFileLength());
                        values.put(THUMB_LOCAL_URL, videoMsg.getThumbnaillocalPath());
                        values.put(THUMB_REMOTE_URL, videoMsg.getThumbnailRemotePath());
                        break;
                }

                // replace performs INSERT OR REPLACE, so a row that collides on a unique key, such
                // as an existing id, is overwritten. It returns the new row id, or -1 when the
                // insert fails.
                result = db.replace(TABLE_NAME, nullColumnHack, values);
                LogUtils.e(TAG, "insert = " + result);
                // The transaction is marked for commit only after replace returns, so a thrown
                // exception leads to a rollback in endTransaction.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG, "insert = " + e.toString());
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                if (socketDBOpenHelper != null) {
                    socketDBOpenHelper.closeDatabase();
                }
            }
        }

        // Stays -1 when the message is null or the write throws.
        return result;
    }

    /**
     * delete a message by timestamp
     *
     * @param timeStamp
     */
    public void deleteMessage(long timeStamp) {
        LogUtils.e(TAG, "deleteMessage =" + timeStamp);
        SQLiteDatabase db = null;
        try {
            db = socketDBOpenHelper.openDatabase(false);
            db.beginTransaction();
            // Matches on timestamp within this conversation only, using the same from_id or to_id
            // filter as the other queries.
            int delete = db.delete(TABLE_NAME, "timestamp = ? AND (from_id = ? OR to_id = ?)",
                    new String[]{String.valueOf(timeStamp), targetId, targetId});
            // delete is the number of removed rows. Every row of this conversation that shares the
            // timestamp is removed, so two messages saved in the same millisecond are deleted
            // together.
            LogUtils.e(TAG, "deleteMessage " + "delete=" + delete);
            // Commits the delete when endTransaction runs in finally. An exception skips this
            // line, so the delete is rolled back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
            if (socketDBOpenHelper != null) {
                socketDBOpenHelper.closeDatabase();
            }
        }
    }
}
