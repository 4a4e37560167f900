/*
 * Dagger members injector that fills NearServiceModel's mGson field, either from its provider
 * through injectMembers or directly through the static injectMGson that the factory calls.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearServiceModel_MembersInjector implements MembersInjector<NearServiceModel> {
  private final Provider<Gson> mGsonProvider;

  public NearServiceModel_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<NearServiceModel> create(Provider<Gson> mGsonProvider) {
    return new NearServiceModel_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(NearServiceModel instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(NearServiceModel instance, Gson mGson) {
    // Writes the package-private field directly, which compiles only from the model's own package.
    instance.mGson = mGson;
  }
}
