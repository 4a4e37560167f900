package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.controller.im.ImHelpController;

import com.easemob.chat.EMChatManager;

/**
 * The voice call screen of an IM chat. Extras: "username" (the other party) and "isComingCall"
 * (true when the other party calls). While it is open the IM controller counts a voice call as
 * going on; hanging up ends the call.
 */
public class VoiceCallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);

        String username = getIntent().getStringExtra("username");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        TextView tv_call_name = $(R.id.tv_call_name);
        TextView tv_call_state = $(R.id.tv_call_state);
        tv_call_name.setText(username);
        tv_call_state.setText(isComingCall ? "邀请你进行语音通话" : "正在呼叫…");
        $(R.id.tv_call_hangup).setOnClickListener(v -> {
            EMChatManager.getInstance().endCall();
            finish();
        });
        ImHelpController.getInstance().isVoiceCalling = true;
    }

    @Override
    protected void onDestroy() {
        ImHelpController.getInstance().isVoiceCalling = false;
        super.onDestroy();
    }
}
