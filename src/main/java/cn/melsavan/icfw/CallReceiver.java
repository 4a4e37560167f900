package cn.melsavan.icfw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.activity.VoiceCallActivity;
import cn.melsavan.icfw.controller.im.ImHelpController;

/**
 * Receives the IM SDK's incoming call broadcast (ImHelpController registers it once logged in)
 * and opens the voice call screen for the caller named in the "from" extra. A call that comes
 * while another is going on, or without a caller, is left alone.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ImHelpController controller = ImHelpController.getInstance();
        if (!controller.isLogined() || controller.isVoiceCalling || controller.isVideoCalling) {
            return;
        }
        String from = intent.getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            return;
        }
        context.startActivity(new Intent(context, VoiceCallActivity.class)
                .putExtra("username", from)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
