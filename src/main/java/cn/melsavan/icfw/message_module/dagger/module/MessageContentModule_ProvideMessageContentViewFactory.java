/*
 * Hands the view stored in a MessageContentModule to the Dagger graph. get() and the static proxy
 * both read it through provideMessageContentView().
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 消息内容列表Module View工厂
 * @ClassName: MessageContentModule_ProvideMessageContentViewFactory 类名称
 */
public final class MessageContentModule_ProvideMessageContentViewFactory
        implements Factory<MessageContentContract.View> {
    private final MessageContentModule module;

    public MessageContentModule_ProvideMessageContentViewFactory(MessageContentModule module) {
        this.module = module;
    }

    @Override
    public MessageContentContract.View get() {
        // Throws a NullPointerException if the module was built with a null view, so a missing
        // view surfaces as soon as it is injected.
        return Preconditions.checkNotNull(
                module.provideMessageContentView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageContentModule_ProvideMessageContentViewFactory create(
            MessageContentModule module) {
        return new MessageContentModule_ProvideMessageContentViewFactory(module);
    }

    public static MessageContentContract.View proxyProvideMessageContentView(
            MessageContentModule instance) {
        return Preconditions.checkNotNull(
                instance.provideMessageContentView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
