/*
 * Builds MessagePresenter instances for Dagger. On each get(), the model provider and then the
 * view provider are asked for a value, and a new presenter is constructed from both. The static
 * create method simply wraps the constructor.
 */
package cn.melsavan.icfw.message_module.mvp.presenter;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<MessageContract.MessageModel> modelProvider;
  private final Provider<MessageContract.MessageView> rootViewProvider;

  public MessagePresenter_Factory(
      Provider<MessageContract.MessageModel> modelProvider,
      Provider<MessageContract.MessageView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public MessagePresenter get() {
    // No caching: each call yields a separate presenter and queries both providers again.
    return new MessagePresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static MessagePresenter_Factory create(
      Provider<MessageContract.MessageModel> modelProvider,
      Provider<MessageContract.MessageView> rootViewProvider) {
    return new MessagePresenter_Factory(modelProvider, rootViewProvider);
  }
}
