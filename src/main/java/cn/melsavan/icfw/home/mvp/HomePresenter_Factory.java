/*
 * Dagger factory for HomePresenter: get pulls a model and a view from its providers and constructs
 * a new presenter on every call. newHomePresenter does the same from objects the caller already
 * holds.
 */
package cn.melsavan.icfw.home.mvp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.HomeModel> modelProvider;

  private final Provider<HomeContract.HomeView> rootViewProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.HomeModel> modelProvider, Provider<HomeContract.HomeView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public HomePresenter get() {
    // There is one presenter per component only because DaggerHomeComponent wraps this factory in
    // DoubleCheck.
    return new HomePresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static HomePresenter_Factory create(
      Provider<HomeContract.HomeModel> modelProvider, Provider<HomeContract.HomeView> rootViewProvider) {
    return new HomePresenter_Factory(modelProvider, rootViewProvider);
  }

  public static HomePresenter newHomePresenter(
      HomeContract.HomeModel model, HomeContract.HomeView rootView) {
    return new HomePresenter(model, rootView);
  }
}
