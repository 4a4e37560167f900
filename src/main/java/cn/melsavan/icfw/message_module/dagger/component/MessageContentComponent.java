/*
 * Declares the activity-scoped injector for the message content activity from MessageContentModule
 * and AppComponent; DaggerMessageContentComponent implements it.
 */
package cn.melsavan.icfw.message_module.dagger.component;

import cn.melsavan.icfw.message_module.dagger.module.MessageContentModule;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageContentActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MessageContentModule.class)
public interface MessageContentComponent {
    void inject(MessageContentActivity activity);
}
