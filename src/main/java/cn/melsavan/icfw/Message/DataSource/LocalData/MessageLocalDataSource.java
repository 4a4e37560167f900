/*
 * Keeps messages in Realm, scoped to the signed-in account's uuId, and serves them in pages. Reads
 * filter by account and by category (or car id), sort by messageLongId descending, copy the rows
 * out of Realm, cut a cumulative page and reverse it to ascending order. They answer "100" when
 * the store fills the page, or "receiveSize_N" when it does not, where N is the number of stored
 * rows with direction "receive". Saves insert only messages whose messageId is not yet stored for
 * the account, stamping the account uuId, a numeric id parsed from messageId, the send time in
 * epoch milliseconds and direction "receive". One Realm instance, opened when the singleton is
 * first created, serves every call.
 */
package cn.melsavan.icfw.Message.DataSource.LocalData;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.Message.DataSource.MessageDataSource;
import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import utils.LogUtils;

public class MessageLocalDataSource implements MessageDataSource {

   /**
    * Created on the first getInstance call and reused afterwards, so every caller shares the same
    * mRealm.
    */
   private static  MessageLocalDataSource INSTANCE;

    private Realm mRealm;

    public static MessageLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageLocalDataSource();
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private MessageLocalDataSource() {
        // The default Realm is opened once here; Realm instances are bound to the thread that
        // opened them, so later calls belong on the thread that first called getInstance.
        mRealm =Realm.getDefaultInstance();
    }

    @Override
    public void loadMessages(final String category,final boolean isConnect,final String index,final String count, final Pageable pageable, final LoadMessagesCallback callback) {

        // Rows are limited to the current account's uuId, so messages saved under another account
        // never appear.
        RealmResults<MessageData> realmCommunityDatas=mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("category",category).findAll();
        // Puts the highest messageLongId first, so slicing from index 0 keeps the largest ids.
        realmCommunityDatas = realmCommunityDatas.sort("messageLongId", Sort.DESCENDING);
        // copyFromRealm detaches the rows into a plain list that can be sliced and reversed
        // outside a transaction.
        List<MessageData> communityDatas = mRealm.copyFromRealm(realmCommunityDatas);

        // An empty store for this category answers onDataNotAvailable instead of a receiveSize
        // code.
        if(communityDatas.size()==0){
            callback.onDataNotAvailable();
        }else {
            // Both values arrive as strings; a non-numeric one throws NumberFormatException, and a
            // page size of 0 throws ArithmeticException at the division below.
            int pageNum =Integer.valueOf(pageable.getPageNumber());
            int pageSize =Integer.valueOf(pageable.getPageSize());

            // Pages are cumulative and integer division decides whether the page is full: with 25
            // rows and page size 10, page 2 gives 25/10 = 2 >= 2 and returns the first 20 rows,
            // while page 3 gives 2 < 3 and falls to the else branch.
            if(communityDatas.size()/pageSize>=pageNum){
                communityDatas= communityDatas.subList(0,pageNum*pageSize);
                // Reversed so the caller gets ascending ids with the highest last.
                Collections.reverse(communityDatas);
                callback.onMessagesLoaded(communityDatas,"100");
            }else {
                // Not enough stored messages for the page: report the count of received ones so more can be fetched
                Collections.reverse(communityDatas);
                // Counts only rows with direction "receive", which both save methods set on every
                // row they insert; this count is reported as the offset from which more can be
                // fetched.
                RealmResults<MessageData> realmReceiveCarDatas=mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("direction","receive").equalTo("category",category).findAll();
                int receiveSize = realmReceiveCarDatas.size();
                // The whole stored list, not a page, is returned here with the code, e.g.
                // "receiveSize_12".
                callback.onMessagesLoaded(communityDatas,"receiveSize_"+receiveSize);
            }
        }
    }

    @Override
    public void loadMessage(String messageId, boolean isConnect, GetMessageCallback callback) {

    }

    @Override
    public void loadAllMessage(boolean isConnect, LoadMessagesCallback callback) {

    }

    @Override
    public void deleteAllMessages(final DeleteMessageCallback deleteMessageCallback) {
        // No uuId filter here, so rows of every account are removed.
        final RealmResults<MessageData> datas = mRealm.where(MessageData.class).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                datas.deleteAllFromRealm();
                // Runs inside the transaction, before executeTransaction commits.
                deleteMessageCallback.onDeleteSuccess();
            }
        });

    }

    @Override
    public void deleteMessages(MessageData.MessageCategory category,DeleteMessageCallback deleteMessageCallback) {

    }

    @Override
    public void refreshMessages() {

    }

    @Override
    public void loadCarMessages(@NonNull String carId,String index, String count, Pageable pageable, @NonNull LoadMessagesCallback callback) {
        // Car messages are this account's category "0" rows, further filtered by carId.
        RealmResults<MessageData> realmCarDatas=mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("category","0").equalTo("carId",carId).findAll();
        realmCarDatas = realmCarDatas.sort("messageLongId", Sort.DESCENDING);

        List<MessageData> communityDatas = mRealm.copyFromRealm(realmCarDatas);

            int pageNum =Integer.valueOf(pageable.getPageNumber());
            int pageSize =Integer.valueOf(pageable.getPageSize());

            // There is no empty check in this method: with no rows and page 1, 0/pageSize = 0 < 1,
            // so the callback gets an empty list with "receiveSize_0" and onDataNotAvailable is
            // never called.
            if(communityDatas.size()/pageSize>=pageNum){
                communityDatas= communityDatas.subList(0,pageNum*pageSize);
                Collections.reverse(communityDatas);
                callback.onMessagesLoaded(communityDatas,"100");
            }else {
                Collections.reverse(communityDatas);
                RealmResults<MessageData> realmReceiveCarDatas=mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("direction","receive").equalTo("category","0").equalTo("carId",carId).findAll();
                int receiveSize = realmReceiveCarDatas.size();
                callback.onMessagesLoaded(communityDatas,"receiveSize_"+receiveSize);
            }

    }

    @Override
    public void saveMessage(String currentDeviceId) {

    }

    @Override
    public void saveMessages(MessageData.MessageCategory category) {

    }

    @Override
    public List<MessageData> getMessages(@NonNull String category) {
        return null;
    }

    @Override
    public MessageData getMessage(String id) {
        return null;
    }

    @Override
    public List<MessageData> getAllMessages() {
        return null;
    }

    @Override
    public List<MessageData> getMessageListByCategoryFromDb(String category) {

        // Same filter and order as loadMessages, but the whole list is returned with no paging and
        // no reversal, so the highest id comes first.
        RealmResults<MessageData> realmData=mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("category",category).findAll();
        realmData = realmData.sort("messageLongId", Sort.DESCENDING);
        List<MessageData> messageData = mRealm.copyFromRealm(realmData);

        return messageData;
    }

    @Override
    public void updateMsgNumByService(updateMsgNumCallback callback) {

    }

    @Override
    public void saveMessageDatas(final List<MessageData> messageDatas, SaveMessageCallback callback) {

        // An empty list opens no transaction.
        if(messageDatas.size()>0){
            // One transaction covers the whole batch; each item's failure is caught inside the
            // loop, so the commit below always runs and keeps the items that succeeded.
            mRealm.beginTransaction();
            for(MessageData messageData:messageDatas){
                try {
                    // An existing row for this account and messageId is left as it is; only
                    // unknown ids are inserted.
                    MessageData dbMessageItem = mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("messageId",messageData.getMessageId()).findFirst();
                    if(dbMessageItem==null){
                        // The caller's object itself is stamped before being copied, so its fields
                        // change too.
                        dbMessageItem=messageData;
                        dbMessageItem.setUuId(ProjectionApplication.getInstance().getAccountData().getUserUuid());
                        // messageId must be numeric; otherwise NumberFormatException skips this
                        // item through the catch below.
                        dbMessageItem.setMessageLongId(Long.parseLong(messageData.getMessageId()));
                        // sendTime is parsed with this pattern in the default time zone; a
                        // ParseException also skips the item.
                        long time = stringToLong(dbMessageItem.getSendTime(),"yyyy-MM-dd HH:mm:ss");
                        dbMessageItem.setTime(time);
                        dbMessageItem.setDirection("receive");
                        // Realm stores a managed copy; dbMessageItem remains the unmanaged input
                        // object.
                        mRealm.copyToRealmOrUpdate(dbMessageItem);
                        if(callback!=null){
                            // Fired once for each newly inserted message, with that message's
                            // category; a null callback just skips the notification.
                            callback.onSaveHaveNewMessage(dbMessageItem.getMsgCategory());
                        }
                        LogUtils.e("mRealm.save","success");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.e("mRealm.save",e.toString());
                }

            }
            mRealm.commitTransaction();


        }


    }

    @Override
    public void saveMessage(MessageData messageData) {
        // Same insert rules as saveMessageDatas for one message, in its own transaction that is
        // committed even when the insert fails.
        mRealm.beginTransaction();
        try {
            MessageData dbMessageItem = mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("messageId",messageData.getMessageId()).findFirst();
            if(dbMessageItem==null){
                dbMessageItem=messageData;
                dbMessageItem.setUuId(ProjectionApplication.getInstance().getAccountData().getUserUuid());
                dbMessageItem.setMessageLongId(Long.parseLong(messageData.getMessageId()));
                long time = stringToLong(dbMessageItem.getSendTime(),"yyyy-MM-dd HH:mm:ss");
                dbMessageItem.setTime(time);
                dbMessageItem.setDirection("receive");
                mRealm.copyToRealmOrUpdate(dbMessageItem);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("mRealm.saveException",e.toString());
        }
        mRealm.commitTransaction();

    }

    public Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // 字符串转日期
        Date date = null;
        // 注意SimpleDateFormat不是线程安全的
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        // parse throws ParseException when the start of strTime does not match formatType.
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * Converts the text to epoch milliseconds through stringToDate; a parse failure reaches the
     * caller as ParseException.
     */
    public  long stringToLong(String strTime, String formatType)
            throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            return date.getTime(); // date类型转成long类型
        }
    }
    @Override
    public void deleteMessage(final String category, final MessageData messageData, final DeleteMessageCallback deleteMessageCallback) {
        // Matches the signed-in account's uuId plus messageId, so rows of other accounts are kept.
        final RealmResults<MessageData> datas = mRealm.where(MessageData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("messageId",messageData.getMessageId()).findAll();
        // executeTransaction runs synchronously, so the rows are committed as deleted before the
        // callback below fires, whereas deleteAllMessages calls back inside the transaction.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                datas.deleteAllFromRealm();
                LogUtils.e("deleteAllFromRealm","deleteAllFromRealm__"+messageData.getMessageId());


            }
        });
        // A null callback is allowed and simply skipped.
        if(deleteMessageCallback!=null){
            deleteMessageCallback.onDeleteSuccess();
        }

    }
}
