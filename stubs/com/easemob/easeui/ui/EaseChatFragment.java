// Stand-in for the Easemob EaseUI chat screen: lists the stored messages of one conversation and sends text through EMChatManager; views are built in code.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import icfw.melsavan.cn.communitylib.entity.FleetData;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected int chatType;
    protected FleetData fleetdate;
    protected EaseChatInputMenu inputMenu;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    protected EaseChatFragmentListener chatFragmentListener;
    protected EaseCustomChatRowProvider customChatRowProvider;
    private LinearLayout messageList;
    private TextView titleView;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getActivity());
        titleView.setOnClickListener(v -> {
            if (chatFragmentListener != null) {
                chatFragmentListener.onEnterToChatDetails();
            }
        });
        root.addView(titleView);
        ScrollView scrollView = new ScrollView(getActivity());
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getActivity());
        root.addView(inputMenu);
        return root;
    }

    /**
     * Reads the peer from the arguments (userId, chatType), sets up the input bar and shows the
     * messages already stored for the peer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString(EXTRA_USER_ID);
            chatType = args.getInt(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        }
        titleView.setText(toChatUsername);
        // The boolean from onExtendMenuItemClick is dropped here; in the kit, a false result lets
        // the fragment handle its own default items such as picture, camera and location.
        extendMenuItemClickListener = (itemId, view) -> {
            if (chatFragmentListener != null) {
                chatFragmentListener.onExtendMenuItemClick(itemId, view);
            }
        };
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        if (chatFragmentListener != null) {
            customChatRowProvider = chatFragmentListener.onSetCustomChatRowProvider();
        }
        refresh();
    }

    /**
     * The kit adds no menu items of its own here; subclasses add theirs through inputMenu.
     */
    protected void registerExtendMenuItem() {
    }

    protected void sendTextMessage(String content) {
        if (toChatUsername == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        // The sent message only shows once the send succeeds, and errors are dropped; the kit adds
        // the message to the list at once, before the send finishes.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> refresh());
                }
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Redraws the list from the messages stored for the peer.
     */
    protected void refresh() {
        if (messageList == null || toChatUsername == null) {
            return;
        }
        messageList.removeAllViews();
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            // Only the row is asked for, with a null adapter; the provider's row type and type
            // count methods are never called here, unlike the kit's message list adapter.
            EaseChatRow customRow = customChatRowProvider == null ? null
                    : customChatRowProvider.getCustomChatRow(message, i, null);
            View row = customRow;
            if (row == null) {
                TextView text = new TextView(getActivity());
                text.setText(message.getBody() instanceof TextMessageBody
                        ? ((TextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
                row = text;
            }
            row.setOnClickListener(v -> {
                if (chatFragmentListener != null) {
                    // The boolean result is ignored here; in the kit, false lets the fragment run
                    // its own handling of the bubble.
                    chatFragmentListener.onMessageBubbleClick(message);
                }
            });
            row.setOnLongClickListener(v -> {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
                return true;
            });
            messageList.addView(row);
        }
    }
}
