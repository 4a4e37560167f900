/*
 * Sets the injected Gson field on an existing MessageModel. injectMGson writes the package-private
 * field directly, so this class must sit in the same package, and MessageModel_Factory calls it
 * right after construction.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageModel_MembersInjector implements MembersInjector<MessageModel> {
  private final Provider<Gson> mGsonProvider;

  public MessageModel_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<MessageModel> create(Provider<Gson> mGsonProvider) {
    return new MessageModel_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(MessageModel instance) {
    // Asks the provider for a Gson each time it runs.
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(MessageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
