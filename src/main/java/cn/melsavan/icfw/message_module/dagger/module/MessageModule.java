/*
 * Supplies the message home screen's view and settings model to an activity-scoped Dagger graph.
 * It returns the view given to its constructor and binds the model interface to the injectable
 * MessageModel.
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * 消息主页Module
 * @ClassName: MessageModule 类名称
 */
@Module
public class MessageModule {
    MessageContract.MessageView view;

    public MessageModule(MessageContract.MessageView view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    MessageContract.MessageView provideMessageView() {
        return view;
    }

    @ActivityScope
    @Provides
    MessageContract.MessageModel provideMessageModel(MessageModel model) {
        return model;
    }

}
