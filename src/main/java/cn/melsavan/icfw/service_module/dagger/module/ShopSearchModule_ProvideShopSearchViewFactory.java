/*
 * Hands Dagger the ShopSearchContract.View stored in ShopSearchModule; every get() returns that
 * same reference and throws if it is null, so the module must be built with a view.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopSearchModule_ProvideShopSearchViewFactory implements Factory<ShopSearchContract.View> {
  private final ShopSearchModule module;

  public ShopSearchModule_ProvideShopSearchViewFactory(ShopSearchModule module) {
    this.module = module;
  }

  @Override
  public ShopSearchContract.View get() {
    return Preconditions.checkNotNull(
        module.provideShopSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ShopSearchModule_ProvideShopSearchViewFactory create(ShopSearchModule module) {
    return new ShopSearchModule_ProvideShopSearchViewFactory(module);
  }

  /**
   * Static form of the same null-checked read against a given module instance.
   */
  public static ShopSearchContract.View proxyProvideShopSearchView(ShopSearchModule instance) {
    return Preconditions.checkNotNull(
        instance.provideShopSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
