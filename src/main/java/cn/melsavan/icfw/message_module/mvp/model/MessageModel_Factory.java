/*
 * Creates MessageModel instances for the dependency graph. It first calls the constructor with the
 * repository manager, then sets the Gson field through MessageModel_MembersInjector. Each get()
 * builds a new instance and takes a value from each provider.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageModel_Factory implements Factory<MessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  public MessageModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public MessageModel get() {
    // Field injection can only follow construction, because mGson is set on the instance the
    // constructor returns.
    MessageModel instance = newMessageModel(repositoryManagerProvider.get());
    MessageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static MessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    return new MessageModel_Factory(repositoryManagerProvider, mGsonProvider);
  }

  public static MessageModel newMessageModel(IRepositoryManager repositoryManager) {
    return new MessageModel(repositoryManager);
  }
}
