/*
 * Supplies the message content list's view and model to an activity-scoped Dagger graph. The view
 * is the instance passed to the constructor, and the model interface is bound to the injectable
 * MessageContentModel.
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageContentModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * 消息内容列表Module
 * @ClassName: MessageContentModule 类名称
 */
@Module
public class MessageContentModule {
    MessageContentContract.View view;

    public MessageContentModule(MessageContentContract.View view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    MessageContentContract.View provideMessageContentView() {
        return view;
    }

    @ActivityScope
    @Provides
    MessageContentContract.Model provideMessageContentModel(MessageContentModel model) {
        return model;
    }

}
