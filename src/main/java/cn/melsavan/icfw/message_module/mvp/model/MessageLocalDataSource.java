/*
 * Stores and reads push messages in a Realm database, scoped to the signed-in user through the
 * uuId field: every query except deleteMessage filters on it, and every save stamps it. One Realm
 * instance is opened on construction and shared by all methods, so the object belongs to the
 * thread that created it, and onDestory must be called to release it. Saves stamp each new message
 * with the user id, a numeric copy of its id for sorting, a parsed send time and the "receive"
 * direction. Reads return detached copies sorted by that numeric id, largest first.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.message_module.constant.MessageCategory;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utils.LogUtils;

/*
 * 消息模块的本地数据源，主要用于获取本地消息，保存消息，为数据源更新
 */
public class MessageLocalDataSource {

    /**
     * Realm instances are confined to the thread that opened them, and every query and transaction
     * below runs on this one.
     */
    private Realm mRealm;

    public MessageLocalDataSource() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns unmanaged copies via copyFromRealm, so callers can keep the list after this source
     * is closed or pass it to another thread; sorting on messageLongId instead of the string id
     * puts "10" before "9".
     */
    public List<MessageData> loadMessages(MessageCategory category) {
        RealmResults<MessageData> message = mRealm.where(MessageData.class)
                .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                .equalTo("category", category.getType())
                .findAll().sort("messageLongId", Sort.DESCENDING); // 将MessageId大的先显示

        return mRealm.copyFromRealm(message);
    }

    /**
     * Counts only rows for the current user and category whose direction is "receive", which is
     * the value saveMessage and saveMessageDatas give every row they insert.
     */
    public int getRealmReceiveCarDataSize(MessageCategory category) {
        RealmResults<MessageData> messages = mRealm.where(MessageData.class)
                .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                .equalTo("direction", "receive")
                .equalTo("category", category.getType())
                .findAll();
        return messages.size();
    }

    public void saveMessage(MessageData message) {
        mRealm.beginTransaction();
        try {
            // Looks up an existing row by user and messageId; if one exists nothing is written, so
            // a repeated message keeps the fields it was first stored with.
            MessageData data = mRealm.where(MessageData.class)
                    .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                    .equalTo("messageId", message.getMessageId())
                    .findFirst();
            if (data == null) {

                message.setUuId(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid());
                // Long.parseLong throws NumberFormatException for a non-numeric id, and
                // stringToLong throws ParseException for a send time not matching the pattern;
                // either is caught below and the message is not stored.
                message.setMessageLongId(Long.parseLong(message.getMessageId()));
                message.setTime(stringToLong(message.getSendTime(),"yyyy-MM-dd HH:mm:ss"));
                message.setDirection("receive");
                mRealm.copyToRealmOrUpdate(message);

            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("mRealm.saveException", e.toString());
        }
        // The commit runs even after a caught exception, so the write transaction opened above is
        // always closed.
        mRealm.commitTransaction();

    }

    /**
     * Builds a new SimpleDateFormat on each call, which uses the device's default time zone, so
     * the parsed send time is read as local time.
     */
    private Date stringToDate(String dateStr, String formatStr) throws ParseException {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }

    /**
     * Returns the parsed time as epoch milliseconds; an unparseable string reaches the caller as a
     * ParseException, not as 0.
     */
    private long stringToLong(String strTime, String formatStr) throws ParseException {
        Date date = stringToDate(strTime, formatStr); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            return date.getTime(); // date类型转成long类型
        }
    }

    /**
     * Works like loadMessages, but the category is fixed to "0" and rows are also filtered by
     * carId.
     */
    public List<MessageData> loadCarMessages(String carId) {
        RealmResults<MessageData> message = mRealm.where(MessageData.class)
                .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                .equalTo("category", "0")
                .equalTo("carId", carId)
                .findAll().sort("messageLongId", Sort.DESCENDING); // 将MessageId大的先显示

        return mRealm.copyFromRealm(message);
    }

    public int getRealmReceiveCarDataSize(String carId) {
        RealmResults<MessageData> messages = mRealm.where(MessageData.class)
                .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                .equalTo("direction", "receive")
                .equalTo("category", "0")
                .equalTo("carId", carId)
                .findAll();
        return messages.size();
    }

    /**
     * An empty list returns before any transaction is opened; a null list throws
     * NullPointerException at size().
     */
    public void saveMessageDatas(List<MessageData> messageData) {
        if (messageData.size() <= 0) {
            return;
        }

        mRealm.beginTransaction();
        // All items share one transaction, and each has its own try, so a bad item is logged and
        // skipped while the rest are still committed at the end.
        for (MessageData data : messageData) {
            try {
                MessageData message = mRealm.where(MessageData.class)
                        .equalTo("uuId", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid())
                        .equalTo("messageId", data.getMessageId())
                        .findFirst();
                if (message == null) {
                    data.setUuId(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid());
                    data.setMessageLongId(Long.parseLong(data.getMessageId()));
                    data.setTime(stringToLong(data.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
                    data.setDirection("receive");
                    mRealm.copyToRealmOrUpdate(data);

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("mRealm.save", e.toString());
            }
        }
        mRealm.commitTransaction();
    }

    public void deleteMessage(MessageCategory category, MessageData data) {
        // Matches rows by messageId alone, without the user or category filter, and deletes every
        // match inside executeTransaction, which cancels the transaction if the deletion throws.
        final RealmResults<MessageData> messages = mRealm.where(MessageData.class)
                .equalTo("messageId", data.getMessageId())
                .findAll();
        mRealm.executeTransaction(realm -> {
            messages.deleteAllFromRealm();
            LogUtils.e("deleteAllFromRealm", "deleteAllFromRealm__" + data.getMessageId());
        });
    }

    /**
     * The guard makes a second call, or a call after the Realm was already closed, do nothing.
     */
    public void onDestory() {
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }
}
