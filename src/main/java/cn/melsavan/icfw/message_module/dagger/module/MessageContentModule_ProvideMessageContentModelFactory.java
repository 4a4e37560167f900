/*
 * Yields the content list model for the Dagger graph. It passes a concrete MessageContentModel
 * from its provider through the module's provide method. get() asks modelProvider for a model on
 * every call, so a new instance appears each time unless that provider caches one.
 */
package cn.melsavan.icfw.message_module.dagger.module;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageContentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 消息内容列表Module Model工厂
 * @ClassName: MessageContentModule_ProvideMessageContentModelFactory 类名称
 */
public final class MessageContentModule_ProvideMessageContentModelFactory
        implements Factory<MessageContentContract.Model> {
    private final MessageContentModule module;

    private final Provider<MessageContentModel> modelProvider;

    public MessageContentModule_ProvideMessageContentModelFactory(
            MessageContentModule module, Provider<MessageContentModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MessageContentContract.Model get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so a null model fails at injection time rather than later in use.
        return Preconditions.checkNotNull(
                module.provideMessageContentModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MessageContentModule_ProvideMessageContentModelFactory create(
            MessageContentModule module, Provider<MessageContentModel> modelProvider) {
        return new MessageContentModule_ProvideMessageContentModelFactory(
                module, modelProvider);
    }

    /**
     * Static route to the same provide call for a caller that already holds a module and a model,
     * with the same null check.
     */
    public static MessageContentContract.Model proxyProvideMessageContentModel(
            MessageContentModule instance, MessageContentModel model) {
        return Preconditions.checkNotNull(
                instance.provideMessageContentModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
