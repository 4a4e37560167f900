/*
 * Dagger Factory for CarMapTitlePresenter that combines constructor injection of the model and
 * view with field injection of LoginService. Each get() builds a fresh presenter and then sets its
 * field. Because the constructor runs before mLoginService is assigned, the constructor cannot use
 * that field.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link CarMapTitlePresenter}
 */
@SuppressWarnings("ALL")
public final class CarMapTitlePresenter_Factory
        implements Factory<CarMapTitlePresenter> {
  private final Provider<CarContract.CarMapTitleModel> modelProvider;

  private final Provider<CarContract.CarMapTitleView> rootViewProvider;

  private final Provider<LoginService> mLoginServiceProvider;

  public CarMapTitlePresenter_Factory(
      Provider<CarContract.CarMapTitleModel> modelProvider,
      Provider<CarContract.CarMapTitleView> rootViewProvider,
      Provider<LoginService> mLoginServiceProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mLoginServiceProvider = mLoginServiceProvider;
  }

  @Override
  public CarMapTitlePresenter get() {
    CarMapTitlePresenter instance = newCarMapTitlePresenter(modelProvider.get(), rootViewProvider.get());
    CarMapTitlePresenter_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
    return instance;
  }

  /**
   * Stores the three providers without calling them; nothing is resolved until get().
   */
  public static CarMapTitlePresenter_Factory create(
      Provider<CarContract.CarMapTitleModel> modelProvider,
      Provider<CarContract.CarMapTitleView> rootViewProvider,
      Provider<LoginService> mLoginServiceProvider) {
    return new CarMapTitlePresenter_Factory(modelProvider, rootViewProvider, mLoginServiceProvider);
  }

  /**
   * Static constructor wrapper that get() uses. It sets no fields, so a presenter made only
   * through it keeps mLoginService null.
   */
  public static CarMapTitlePresenter newCarMapTitlePresenter(
      CarContract.CarMapTitleModel model, CarContract.CarMapTitleView rootView) {
    return new CarMapTitlePresenter(model, rootView);
  }
}
