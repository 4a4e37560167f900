/*
 * Builds MessageContentModel instances for Dagger in two steps: constructor injection with the
 * repository manager, then field injection of Gson through the members injector. Each get()
 * creates a new model.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageContentModel_Factory implements Factory<MessageContentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  public MessageContentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public MessageContentModel get() {
    MessageContentModel instance = new MessageContentModel(repositoryManagerProvider.get());
    MessageContentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static MessageContentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider) {
    return new MessageContentModel_Factory(repositoryManagerProvider, mGsonProvider);
  }

  /**
   * Constructs without setting mGson, so a caller using this path must inject that field itself.
   */
  public static MessageContentModel newMessageContentModel(IRepositoryManager repositoryManager) {
    return new MessageContentModel(repositoryManager);
  }
}
