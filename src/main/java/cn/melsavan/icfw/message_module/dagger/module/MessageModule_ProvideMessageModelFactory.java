/*
 * Produces the message home model for the Dagger graph: get() asks modelProvider for a concrete
 * MessageModel and passes it through the module's provide method. create() builds the factory, and
 * the static proxy runs the same provide call for a caller holding both objects.
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 消息主页Module Model工厂
 * @ClassName: MessageModule_ProvideMessageModelFactory 类名称
 */
public final class MessageModule_ProvideMessageModelFactory
        implements Factory<MessageContract.MessageModel> {
    private final MessageModule module;

    private final Provider<MessageModel> modelProvider;

    public MessageModule_ProvideMessageModelFactory(
            MessageModule module, Provider<MessageModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MessageContract.MessageModel get() {
        // A null from the module raises a NullPointerException carrying this message instead of
        // reaching the injected field.
        return Preconditions.checkNotNull(
                module.provideMessageModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageModule_ProvideMessageModelFactory create(
            MessageModule module, Provider<MessageModel> modelProvider) {
        return new MessageModule_ProvideMessageModelFactory(
                module, modelProvider);
    }

    public static MessageContract.MessageModel proxyProvideMessageModel(
            MessageModule instance, MessageModel model) {
        return Preconditions.checkNotNull(
                instance.provideMessageModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
