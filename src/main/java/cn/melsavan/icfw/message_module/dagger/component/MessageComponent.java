/*
 * Declares the activity-scoped injector for the message setting, notification setting and new
 * message notification activities. It is built from MessageModule plus the AppComponent it depends
 * on, and each inject method fills the fields of one activity type.
 */
package cn.melsavan.icfw.message_module.dagger.component;

import cn.melsavan.icfw.message_module.dagger.module.MessageModule;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageNotificationSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.NewMessageNotificationActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MessageModule.class)
public interface MessageComponent {
    void inject(MessageSettingActivity activity);

    void inject(MessageNotificationSettingActivity activity);

    void inject(NewMessageNotificationActivity activity);
}
