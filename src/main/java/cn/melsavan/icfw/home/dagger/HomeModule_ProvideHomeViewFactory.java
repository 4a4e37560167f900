/*
 * Dagger factory returning the view held by a HomeModule. It throws NullPointerException when the
 * module was built with a null view, whether through get or the static proxy.
 */
package cn.melsavan.icfw.home.dagger;

import cn.melsavan.icfw.home.mvp.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHomeViewFactory implements Factory<HomeContract.HomeView> {
  private final HomeModule module;

  public HomeModule_ProvideHomeViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.HomeView get() {
    // No caching here; DaggerHomeComponent wraps this factory in DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeModule_ProvideHomeViewFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeViewFactory(module);
  }

  public static HomeContract.HomeView proxyProvideHomeView(HomeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
