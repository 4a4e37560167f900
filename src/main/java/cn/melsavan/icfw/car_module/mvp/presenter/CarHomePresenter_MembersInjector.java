/*
 * Assigns CarHomePresenter's injected fields, mGson and mCarControlMenuItemList, on an existing
 * instance, either through injectMembers or through the static setters used by
 * CarHomePresenter_Factory.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.google.gson.Gson;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CarHomePresenter_MembersInjector implements MembersInjector<CarHomePresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider;

  public CarHomePresenter_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mCarControlMenuItemListProvider = mCarControlMenuItemListProvider;
  }

  public static MembersInjector<CarHomePresenter> create(
      Provider<Gson> mGsonProvider,
      Provider<List<CarControlMenuItem>> mCarControlMenuItemListProvider) {
    return new CarHomePresenter_MembersInjector(mGsonProvider, mCarControlMenuItemListProvider);
  }

  /**
   * Pulls a fresh value from each provider on every call.
   */
  @Override
  public void injectMembers(CarHomePresenter instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMCarControlMenuItemList(instance, mCarControlMenuItemListProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package rather than private.
   */
  public static void injectMGson(CarHomePresenter instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Stores the list reference the provider returned.
   */
  public static void injectMCarControlMenuItemList(
      CarHomePresenter instance, List<CarControlMenuItem> mCarControlMenuItemList) {
    instance.mCarControlMenuItemList = mCarControlMenuItemList;
  }
}
