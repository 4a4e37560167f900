/*
 * Builds MessageContentPresenter instances for Dagger from two stored providers. Each get() call
 * asks the model provider and then the view provider for a value and constructs a new presenter
 * from them. The static create method is only a shorthand for the constructor.
 */
package cn.melsavan.icfw.message_module.mvp.presenter;

import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageContentPresenter_Factory implements Factory<MessageContentPresenter> {
  private final Provider<MessageContentContract.Model> modelProvider;
  private final Provider<MessageContentContract.View> rootViewProvider;

  public MessageContentPresenter_Factory(
      Provider<MessageContentContract.Model> modelProvider,
      Provider<MessageContentContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public MessageContentPresenter get() {
    // A new presenter is built on every call; the factory never keeps the one it made.
    return new MessageContentPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static MessageContentPresenter_Factory create(
      Provider<MessageContentContract.Model> modelProvider,
      Provider<MessageContentContract.View> rootViewProvider) {
    return new MessageContentPresenter_Factory(modelProvider, rootViewProvider);
  }
}
