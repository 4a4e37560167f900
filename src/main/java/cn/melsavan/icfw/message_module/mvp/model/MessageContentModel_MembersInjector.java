/*
 * Sets the Gson field on an existing MessageContentModel. injectMembers takes the value from the
 * provider on each call, and the static injectMGson lets the factory assign it directly.
 */
package cn.melsavan.icfw.message_module.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageContentModel_MembersInjector
    implements MembersInjector<MessageContentModel> {
  private final Provider<Gson> mGsonProvider;

  public MessageContentModel_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<MessageContentModel> create(Provider<Gson> mGsonProvider) {
    return new MessageContentModel_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(MessageContentModel instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(MessageContentModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
