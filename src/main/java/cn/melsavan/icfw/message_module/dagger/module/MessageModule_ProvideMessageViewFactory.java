/*
 * Returns the view held by a MessageModule to the Dagger graph, reading it through
 * provideMessageView() in both get() and the static proxy.
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 消息主页Module View工厂
 * @ClassName: MessageModule_ProvideMessageViewFactory 类名称
 */
public final class MessageModule_ProvideMessageViewFactory
        implements Factory<MessageContract.MessageView> {
    private final MessageModule module;

    public MessageModule_ProvideMessageViewFactory(MessageModule module) {
        this.module = module;
    }

    @Override
    public MessageContract.MessageView get() {
        // If the module was built with a null view, this throws a NullPointerException at
        // injection time with the message shown.
        return Preconditions.checkNotNull(
                module.provideMessageView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageModule_ProvideMessageViewFactory create(
            MessageModule module) {
        return new MessageModule_ProvideMessageViewFactory(module);
    }

    public static MessageContract.MessageView proxyProvideMessageView(
            MessageModule instance) {
        return Preconditions.checkNotNull(
                instance.provideMessageView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
