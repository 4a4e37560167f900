/*
 * Dagger factory for the module's model binding: get builds a HomeModel from the given provider,
 * passes it through provideHomeModel and rejects a null result.
 */
package cn.melsavan.icfw.home.dagger;

import cn.melsavan.icfw.home.mvp.HomeContract;
import cn.melsavan.icfw.home.mvp.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.HomeModel> {
  private final HomeModule module;

  private final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeContract.HomeModel get() {
    // Each call asks modelProvider for a model. Caching comes only from a DoubleCheck around this
    // factory, as DaggerHomeComponent uses.
    return Preconditions.checkNotNull(
        module.provideHomeModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeModelFactory create(
      HomeModule module, Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }

  /**
   * Applies the same null check for a caller that already holds the module and the model.
   */
  public static HomeContract.HomeModel proxyProvideHomeModel(HomeModule instance, HomeModel model) {
    return Preconditions.checkNotNull(
        instance.provideHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
