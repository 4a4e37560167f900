/*
 * Resolves ShopSearchModule's model binding as a Dagger Factory: get() obtains a ShopSearchModel
 * from modelProvider, runs it through the module unchanged, and returns it as
 * ShopSearchContract.Model, throwing if the result is null. create builds the factory from module
 * and provider, and the static proxy performs the same pass-through for a model the caller already
 * holds.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;
import cn.melsavan.icfw.service_module.mvp.model.ShopSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopSearchModule_ProvideShopSearchModelFactory implements Factory<ShopSearchContract.Model> {
  private final ShopSearchModule module;

  private final Provider<ShopSearchModel> modelProvider;

  public ShopSearchModule_ProvideShopSearchModelFactory(ShopSearchModule module,
      Provider<ShopSearchModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ShopSearchContract.Model get() {
    // Each get() asks modelProvider again; this class keeps no model instance of its own.
    return Preconditions.checkNotNull(
        module.provideShopSearchModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ShopSearchModule_ProvideShopSearchModelFactory create(ShopSearchModule module,
      Provider<ShopSearchModel> modelProvider) {
    return new ShopSearchModule_ProvideShopSearchModelFactory(module, modelProvider);
  }

  public static ShopSearchContract.Model proxyProvideShopSearchModel(ShopSearchModule instance,
      ShopSearchModel shopSearchModel) {
    return Preconditions.checkNotNull(
        instance.provideShopSearchModel(shopSearchModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
