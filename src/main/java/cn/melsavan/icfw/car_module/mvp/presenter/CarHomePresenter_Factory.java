/*
 * Builds CarHomePresenter instances for Dagger: get() constructs the presenter from the
 * CarHomeModel and CarHomeView providers, then sets mGson and the car control menu list through
 * CarHomePresenter_MembersInjector. Each get() pulls from all four providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.google.gson.Gson;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class CarHomePresenter_Factory implements Factory<CarHomePresenter> {
  private final Provider<CarContract.CarHomeModel> modelProvider;

  private final Provider<CarContract.CarHomeView> rootViewProvider;

  private final Provider<Gson> mGsonProvider;

  /**
   * Supplies the menu items assigned to the presenter's mCarControlMenuItemList field.
   */
  private final Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider;

  public CarHomePresenter_Factory(
      Provider<CarContract.CarHomeModel> modelProvider,
      Provider<CarContract.CarHomeView> rootViewProvider,
      Provider<Gson> mGsonProvider,
      Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mGsonProvider = mGsonProvider;
    this.mCarControlMenuItemListProvider = mCarControlMenuItemListProvider;
  }

  @Override
  public CarHomePresenter get() {
    // Construction must finish before the two fields can be injected into the instance.
    CarHomePresenter instance = new CarHomePresenter(modelProvider.get(), rootViewProvider.get());
    CarHomePresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CarHomePresenter_MembersInjector.injectMCarControlMenuItemList(
        instance, mCarControlMenuItemListProvider.get());
    return instance;
  }

  public static CarHomePresenter_Factory create(
      Provider<CarContract.CarHomeModel> modelProvider,
      Provider<CarContract.CarHomeView> rootViewProvider,
      Provider<Gson> mGsonProvider,
      Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider) {
    return new CarHomePresenter_Factory(
        modelProvider, rootViewProvider, mGsonProvider, mCarControlMenuItemListProvider);
  }

  /**
   * Builds a presenter without field injection, so mGson and mCarControlMenuItemList keep their
   * unset defaults.
   */
  public static CarHomePresenter newCarHomePresenter(
      CarContract.CarHomeModel model, CarContract.CarHomeView rootView) {
    return new CarHomePresenter(model, rootView);
  }
}
