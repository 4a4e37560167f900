/*
 * Stores per-type message switches in the MESSAGE_SWITCH_TABLE SQLite table and decides whether a
 * message should be spoken. Each row pairs a message type with a classify code (0 message, 1 push,
 * 2 voice) and a value. setMessageSwitch writes a whole server response, setMessageSwitchByType
 * writes one classify group, and isTTS reads the message and voice rows for a type. When those
 * rows are incomplete, isTTS fetches the switches from the server, stores them through
 * setMessageSwitch and posts the same message on the EventBus again.
 */
package cn.melsavan.icfw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.Common;
import entity.TTS;
import cn.melsavan.icfw.domain.request.QueryMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

/**
 * 新消息
 * 消息推送 声音
 * 语音播放
 */
public class MessageSwitchDao {
    /**
     * Column name handed to every SQLiteDatabase.replace call as nullColumnHack; it names the
     * VALUE column.
     */
    public String nullColumnHack = VALUE;
    public static final String MESSAGE_SWITCH_TABLE = "MESSAGE_SWITCH_TABLE";
    public static final String TYPE = "TYPE";
    public static final String CLASSIFY = "CLASSIFY";
    public static final String ID = "ID";
    public static final String VALUE = "VALUE";
    /**
     * Classify codes stored in the CLASSIFY column to tell the three switch groups apart; isTTS
     * reads only the msgSwitch and voiceSwitch rows.
     */
    public static final int  msgSwitch=0;
    public static final int  PushSwitch=1;
    public static final int  voiceSwitch=2;
    private Context context;

    private NewAlarmDBOpenHelper mMySQLiteOpenHelper = null;

    public MessageSwitchDao(Context context) {
        this.mMySQLiteOpenHelper = NewAlarmDBOpenHelper.getInstance(context);
        this.context = context;
    }


    public   void setMessageSwitch(QueryMsgSwitchResponse response ) {
        SQLiteDatabase mSQLiteDatabase = null;
        // A null or empty master switch means nothing from the response is stored; the master
        // switch itself is never written to the table, only the three maps.
        if(response.getMessageMasterSwitch()==null||response.getMessageMasterSwitch().equals("")){
            return;
        }
        try {
            mSQLiteDatabase = mMySQLiteOpenHelper.openDatabase(false);
            // All three maps are written in one transaction, so a failure part way leaves the
            // table unchanged: setTransactionSuccessful is skipped and endTransaction rolls back.
            mSQLiteDatabase.beginTransaction();

            if(response.getMsgSwitchMap()!=null) {
                Map<String, String> msgSwitchMap = response.getMsgSwitchMap();
                for (String key : msgSwitchMap.keySet()) {
                    // Entries with null values are skipped; each key becomes TYPE, so a key found
                    // in more than one map gives one row per classify.
                    if (msgSwitchMap.get(key)!=null) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(TYPE, key);
                        initialValues.put(CLASSIFY, msgSwitch);
                        initialValues.put(VALUE, msgSwitchMap.get(key));
                        // replace inserts the row or, when it clashes with a uniqueness constraint
                        // of the table, deletes the old row and inserts this one.
                        mSQLiteDatabase.replace(MESSAGE_SWITCH_TABLE, nullColumnHack, initialValues);
                    }
                }
            }
            if(response.getMessagePushSwitchMap()!=null) {
                Map<String, String> msgSwitchMap = response.getMessagePushSwitchMap();
                for (String key : msgSwitchMap.keySet()) {
                    if (msgSwitchMap.get(key)!=null) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(TYPE, key);
                        initialValues.put(CLASSIFY, PushSwitch);
                        initialValues.put(VALUE, msgSwitchMap.get(key));
                        mSQLiteDatabase.replace(MESSAGE_SWITCH_TABLE, nullColumnHack, initialValues);
                    }
                }
            }
            if(response.getVoiceSwitchMap()!=null) {
                Map<String, String> msgSwitchMap = response.getVoiceSwitchMap();
                for (String key : msgSwitchMap.keySet()) {
                    if (msgSwitchMap.get(key)!=null) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(TYPE, key);
                        initialValues.put(CLASSIFY, voiceSwitch);
                        initialValues.put(VALUE, msgSwitchMap.get(key));
                        mSQLiteDatabase.replace(MESSAGE_SWITCH_TABLE, nullColumnHack, initialValues);
                    }
                }
            }

            mSQLiteDatabase.setTransactionSuccessful();
            LogUtils.e("MsgSwitch","新消息# 总 setTransactionSuccessful");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.endTransaction();
            }
            // The helper's database is closed after every write, even after a failure.
            if (mMySQLiteOpenHelper != null) {
                mMySQLiteOpenHelper.closeDatabase();
            }

        }

    }
    /**
     * Writes one group of switches, e.g. classify 2 with {5: 0} stores type 5 as a voice switch of
     * 0; an empty map commits nothing, and a null map throws inside the try, where it is caught
     * and rolled back.
     */
    public   void setMessageSwitchByType(int classify,Map<Integer, Integer> msgSwitchMap) {
        SQLiteDatabase mSQLiteDatabase = null;
        try {
            mSQLiteDatabase = mMySQLiteOpenHelper.openDatabase(false);
            mSQLiteDatabase.beginTransaction();
                for (Integer key : msgSwitchMap.keySet()) {
                    if (msgSwitchMap.get(key)!=null) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(TYPE, key);
                        initialValues.put(CLASSIFY,classify);
                        initialValues.put(VALUE, msgSwitchMap.get(key));
                        mSQLiteDatabase.replace(MESSAGE_SWITCH_TABLE, nullColumnHack, initialValues);
                    }
                }
          LogUtils.e("MsgSwitch","新消息# update setTransactionSuccessful");
                mSQLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.endTransaction();
            }
            if (mMySQLiteOpenHelper != null) {
                mMySQLiteOpenHelper.closeDatabase();
            }

        }

    }
public boolean isTTS(TTS message){
    LogUtils.e("MsgSwitch","新消息# isTTS 开始");
    SQLiteDatabase mSQLiteDatabase = null;
    boolean isChange=false;
    try{
        mSQLiteDatabase= mMySQLiteOpenHelper.openDatabase(true);
        if (mSQLiteDatabase!=null) {
            // Selects VALUE from rows whose TYPE is the message type and whose classify is message
            // (0) or voice (2); the type is bound as an argument, while the two classify codes are
            // written into the SQL text.
            Cursor cursor = mSQLiteDatabase.query(MESSAGE_SWITCH_TABLE, new String[]{VALUE}, TYPE + " = ? and ( "+CLASSIFY+" = "+msgSwitch+" or "+CLASSIFY+"= "+voiceSwitch+")", new String[]{message.getMsgType()}, null, null, null);
            // Fewer than two rows means at least one of the two switches is not stored locally, so
            // the switches are fetched from the server and false is returned for now.
            if (cursor == null || cursor.getCount() < 2) {
                LogUtils.e("MsgSwitch", "新消息# 需同步数据");
                loadAlertData(message);
            } else {
                LogUtils.e("MsgSwitch","新消息# cursor 下一步 ="+cursor.getCount());
                // The message is spoken only if no matching row holds 0: values 1 and 1 give true,
                // and values 1 and 0 give false.
                isChange=true;
                while (cursor.moveToNext()) {
                    int value = cursor.getInt(0);
                    if(value==0 ){
                        isChange=false;
                        LogUtils.e("MsgSwitch","新消息# cursor 赋值 false");
                    }else {
                        LogUtils.e("MsgSwitch","新消息# cursor 赋值 true");
                    }
                }
            }
            cursor.close();
        }
        LogUtils.e("MsgSwitch","新消息#return="+isChange);
        return isChange;
    } catch (Exception e) {
        e.printStackTrace();

        // Any failure during the query answers false, so the message is not spoken.
        return false;
    }finally {
        if (mMySQLiteOpenHelper != null) {
            mMySQLiteOpenHelper.closeDatabase();
        }

    }


}
    /**
     * Requests the switches for the logged-in account's user id; the reply is handled in the
     * callback below.
     */
    private  void loadAlertData(TTS message) {
        // 处理主动请求
        QueryMsgSwitchRequest mQueryMsgSwitchRequest = new QueryMsgSwitchRequest();
        mQueryMsgSwitchRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        LmkjHttpUtil.post(mQueryMsgSwitchRequest, Common.TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A reply containing an HTML doctype is not JSON, so it is ignored.
                if(!s.contains("<!DOCTYPE html")) {
                    final QueryMsgSwitchResponse mQueryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(s, QueryMsgSwitchResponse.class);
                    if (mQueryMsgSwitchResponse != null&&!mQueryMsgSwitchResponse.equals("")) {
                        // Only result code "100" stores the switches; the same TTS message is then
                        // posted on the EventBus so it can be handled again against the stored
                        // switches.
                        if ("100".equals(mQueryMsgSwitchResponse.getResultCode())) {
                            setMessageSwitch(mQueryMsgSwitchResponse);
                            EventBus.getDefault().post(message);
                        }
                    }

                }
            }
        });
        }

}
