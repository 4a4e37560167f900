/*
 * onCreate reads the extras and loads earlier messages for targetId from a SocketRescueMessageDao
 * into a list of display lines. It then binds IMService, passing on the role extra, and registers
 * on EventBus. Sending needs the binder to have arrived and the service to report a connection,
 * while incoming messages arrive through onNewMessage on the main thread. Each message, sent or
 * received, is written to the DAO and appended as a line, and onDestroy unregisters and unbinds.
 */
package cn.melsavan.icfw.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.utils.ToastUtil;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.messageBody.EMTextMessageBody;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The rescue chat with one party over the IM socket service. Extras: "role" (the role the service
 * connects with, "rescuer" or "rescueder"), "title" (the other party's name) and "targetId" (the
 * other party's id). It shows the stored conversation, stores and shows what the other party sends
 * while it is open, and sends text.
 */
public class SocketChatActivity extends BaseActivity {
    private String targetId;
    private String title;
    private String userId;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; sendText checks it
     * before use.
     */
    private IMService imService;
    private SocketRescueMessageDao messageDao;
    /**
     * Backing list of the adapter; lines are added here first, and showLines then notifies the
     * adapter.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv_chat_messages;
    private EditText et_chat_input;

    private final ServiceConnection imConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService = ((IMService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_chat);
        targetId = getIntent().getStringExtra("targetId");
        title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        setLeftBack();
        // This id becomes the sender of every outgoing message.
        userId = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserId();

        lv_chat_messages = $(R.id.lv_chat_messages);
        et_chat_input = $(R.id.et_chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        lv_chat_messages.setAdapter(adapter);
        $(R.id.tv_chat_send).setOnClickListener(v -> sendText());

        // Created before the binding and the EventBus registration below, because sendText and
        // onNewMessage both write through it.
        messageDao = new SocketRescueMessageDao(this, targetId);
        for (EMMessage message : messageDao.getAllMessage()) {
            lines.add(describe(message));
        }
        showLines();

        Intent serviceIntent = new Intent(this, IMService.class);
        // The role extra is forwarded unchanged; if it is absent, null is forwarded.
        serviceIntent.putExtra("role", getIntent().getStringExtra("role"));
        bindService(serviceIntent, imConnection, Context.BIND_AUTO_CREATE);
        // Registered last, so onNewMessage cannot run before the adapter and the DAO exist.
        EventBus.getDefault().register(this);
    }

    private String describe(EMMessage message) {
        // A message counts as the other party's only when its sender equals targetId; every other
        // message, including all messages when targetId is null, is labelled "我".
        String who = targetId != null && targetId.equals(message.getFrom()) ? title : "我";
        String content;
        // Only text bodies are shown in full. Image, voice, video and location get fixed
        // placeholder labels, and any other type gets a generic one.
        switch (message.getMessageType()) {
            case TXT:
                content = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            case IMAGE:
                content = "[图片]";
                break;
            case VOICE:
                content = "[语音]";
                break;
            case VIDEO:
                content = "[视频]";
                break;
            case LOCATION:
                content = "[位置]";
                break;
            default:
                content = "[消息]";
                break;
        }
        // Example: a text "hello" from targetId with title "Rescuer" gives "Rescuer：hello", using
        // a full-width colon.
        return who + "：" + content;
    }

    private void showLines() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last line; this is skipped on an empty list, where size - 1 would be -1.
        if (!lines.isEmpty()) {
            lv_chat_messages.setSelection(lines.size() - 1);
        }
    }

    private void sendText() {
        String text = et_chat_input.getText().toString().trim();
        // The text is trimmed first, so input of only spaces sends nothing and leaves the field as
        // it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Returns before clearing the input, so the typed text stays for a retry.
        if (imService == null || !imService.getConnected()) {
            ToastUtil.showToast(mContext, "消息服务未连接，请稍后再试");
            return;
        }
        EMMessage message = new EMMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(userId);
        message.setTo(targetId);
        message.setMsgTime(System.currentTimeMillis());
        // The message is stored and shown right after it is handed to the service, without waiting
        // for any result.
        imService.sendMessage(message, targetId);
        messageDao.replaceMessage(message);
        lines.add(describe(message));
        showLines();
        et_chat_input.setText("");
    }

    /**
     * The service posts every message it receives; only the other party's belong here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(EMMessage message) {
        // Messages from anyone else are ignored here; when targetId is null, every message is
        // ignored.
        if (targetId != null && targetId.equals(message.getFrom())) {
            messageDao.replaceMessage(message);
            lines.add(describe(message));
            showLines();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before unbinding, so no event reaches the screen while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        unbindService(imConnection);
        super.onDestroy();
    }
}
