/*
 * Declares the interfaces between the message screen and its presenters: a view that shows message
 * lists, unread labels, deletion dialogs and connection errors, a presenter that loads, queries,
 * clears and deletes messages by car id, category and Pageable, and a presenter that manages
 * Hyphenate chat conversations.
 */
package cn.melsavan.icfw.Message;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;

import com.hyphenate.chat.EMConversation;

import java.util.List;
import java.util.Map;

public interface MessageContract {

    /**
     * Callbacks a presenter invokes to update the message screen.
     */
    interface MessageView extends BaseView {
        void openMessageDetail(MessageData messageData);

        void showMessages(String key, List<MessageData> messageDatas, String userId);

        void showNodata(String category);

        void showIMUnConnected();

        void showUnreadLabels(Map<MessageData.MessageCategory, String> labels);

        void refreshUnreadLabels(MessageData.MessageCategory category);

        void onNewMessageDataReceived(MessageData messageData);

        void onDeleteSuccess();

        void showDeleteMessageDialog(int index);

        void refreshMessages(String carId, List<MessageData> messageDatas);

        void showUnconnectedToast();

        void showLoadingMessagesError();
    }

    /**
     * Conversation side, keyed by car id.
     */
    interface IMPresenter extends BasePresenter {

        void loadConversations(List<MessageData> messageDatas);

        void openChatDetail(String carId);

        void clearConversations();

        void deleteConversation(String carId);

        List<EMConversation> getConversations();

    }

    /**
     * Message lists addressed either by category string or by car id, with paging through
     * Pageable.
     */
    interface MessagePresenter extends BasePresenter {

        void start(Pageable pageable);

        void loadCarMessages(String carId, Pageable pageable);

        void loadMessages(String carId, Pageable pageable);

        void queryMessageById(String messageId);

        void refreshRedCircles();

        void refreshRedCirclesByCategory(String messageId, String category);

        void loadMessagesByCategory(String category, Pageable pageable);

        List<MessageData> getMessagesByCategory(String category);

        boolean checkConnect();

        void clearMessages(MessageData.MessageCategory category);

        /**
         * Looks up a message by its index within the list for that category.
         */
        MessageData getMessageByPosition(String category, int position);

        void deleteMessage(String category, MessageData message);

        @Override
        void onDestory();
    }
}
