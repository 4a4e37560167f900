/*
 * Declares the message contract that the Realm store and the repository both implement; loads and
 * deletes report through the nested callback interfaces rather than return values. Paged loads
 * pass a result code string, and in the implementations here "100" means the page is complete
 * while "receiveSize_N" means the local store fell short and carries the count of received
 * messages to fetch from.
 */
package cn.melsavan.icfw.Message.DataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;

import java.util.List;
import java.util.Map;

public interface MessageDataSource extends BaseDataSource {


    /**
     * category is a numeric code string; the repository hands index and count to the remote source
     * as offset and size, while the Realm store pages by pageable alone.
     */
    void loadMessages(@NonNull String category, boolean isConnect,String index, String count, Pageable pageable, @NonNull LoadMessagesCallback callback);

    /**
     * Same paging contract as loadMessages, applied to category "0" rows of one car.
     */
    void loadCarMessages(@NonNull String carId,String index, String count, Pageable pageable, @NonNull LoadMessagesCallback callback);

    void loadMessage(@NonNull String messageId, boolean isConnect,@NonNull GetMessageCallback callback);

    void loadAllMessage(boolean isConnect,@NonNull LoadMessagesCallback callback);

    void deleteAllMessages(@NonNull DeleteMessageCallback deleteMessageCallback);

    void deleteMessage(@NonNull String category, @NonNull MessageData messageData, @NonNull DeleteMessageCallback deleteMessageCallback);

    void deleteMessages(@NonNull MessageData.MessageCategory category, @NonNull DeleteMessageCallback deleteMessageCallback);

    void refreshMessages();

    void saveMessage(@NonNull String currentDeviceId);

    void saveMessages(@NonNull MessageData.MessageCategory category);

    List<MessageData> getMessages(@NonNull String category);

    MessageData getMessage(String id);

    List<MessageData> getAllMessages();

    void updateMsgNumByService(@NonNull updateMsgNumCallback callback);

    List<MessageData> getMessageListByCategoryFromDb(String category);

    /**
     * Inserts only messages not yet stored for the account; the callback may be null.
     */
    void saveMessageDatas(List<MessageData> messageDatas, SaveMessageCallback callback);

    /**
     * Called once for each newly inserted message, with that message's category.
     */
    interface SaveMessageCallback {
        void onSaveHaveNewMessage(String category);
    }
    interface LoadMessagesCallback {

        /**
         * resultCode is "100" or "receiveSize_N" from the local store; the repository always hands
         * partial lists on as "100".
         */
        void onMessagesLoaded(List<MessageData> communityDatas, String resultCode);

        void onDataNotAvailable();
    }

    interface GetMessageCallback {

        void onMessageLoaded(MessageData messageData, String resultCode);

        void onDataNotAvailable();
    }
    interface DeleteMessageCallback {

        void onDeleteSuccess();

        void onDeleteError(String msg);
    }

    interface updateMsgNumCallback {
        void onMsgNumLoaded(Map<Integer, Integer> msgNum);

        void onDataNotAvailable();
    }
}
