/*
 * Binds the three SlideSwitch fields and the push and voice row layouts of
 * MessageNotificationSettingActivity to views in its layout, and clears those references on
 * unbind.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.SlideSwitch;

@Keep
public class MessageNotificationSettingActivity_ViewBinding implements Unbinder {
  private MessageNotificationSettingActivity target;

  @UiThread
  public MessageNotificationSettingActivity_ViewBinding(MessageNotificationSettingActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotificationSettingActivity_ViewBinding(MessageNotificationSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error.
    target.mMsgNotifySlide = Utils.findRequiredViewAsType(source, R.id.messageNotify_ss, "field 'mMsgNotifySlide'", SlideSwitch.class);
    target.mPushNotifySlide = Utils.findRequiredViewAsType(source, R.id.newMessageNotify_ss, "field 'mPushNotifySlide'", SlideSwitch.class);
    target.mVoiceNotifySlide = Utils.findRequiredViewAsType(source, R.id.voiceMessageNotify_ss, "field 'mVoiceNotifySlide'", SlideSwitch.class);
    target.pushMessageLayout = Utils.findRequiredViewAsType(source, R.id.newMessageLayout, "field 'pushMessageLayout'", RelativeLayout.class);
    target.voiceMessageLayout = Utils.findRequiredViewAsType(source, R.id.voiceMessageLayout, "field 'voiceMessageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotificationSettingActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views it no longer uses.
    target.mMsgNotifySlide = null;
    target.mPushNotifySlide = null;
    target.mVoiceNotifySlide = null;
    target.pushMessageLayout = null;
    target.voiceMessageLayout = null;
  }
}
