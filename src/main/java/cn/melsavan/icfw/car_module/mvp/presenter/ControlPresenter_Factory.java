/*
 * Dagger factory for ControlPresenter: each get() builds a new presenter from the model and view
 * providers through the constructor, then sets the menu list through
 * ControlPresenter_MembersInjector. The list is therefore present only after get() returns, never
 * during construction.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ControlPresenter_Factory implements Factory<ControlPresenter> {
  private final Provider<CarContract.ControlModel> modelProvider;

  private final Provider<CarContract.ControlView> rootViewProvider;

  private final Provider<List<CarControlMenuItem>> listdatasProvider;

  public ControlPresenter_Factory(
      Provider<CarContract.ControlModel> modelProvider,
      Provider<CarContract.ControlView> rootViewProvider,
      Provider<List<CarControlMenuItem>> listdatasProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.listdatasProvider = listdatasProvider;
  }

  @Override
  public ControlPresenter get() {
    // Constructor arguments are fetched first, the list provider last, so field injection always
    // follows construction.
    ControlPresenter instance =
        newControlPresenter(modelProvider.get(), rootViewProvider.get());
    ControlPresenter_MembersInjector.injectListdatas(instance, listdatasProvider.get());
    return instance;
  }

  public static ControlPresenter_Factory create(
      Provider<CarContract.ControlModel> modelProvider,
      Provider<CarContract.ControlView> rootViewProvider,
      Provider<List<CarControlMenuItem>> listdatasProvider) {
    return new ControlPresenter_Factory(modelProvider, rootViewProvider, listdatasProvider);
  }

  /**
   * Static so other Dagger code can build the presenter without a factory instance; it does not
   * set listdatas, so callers must inject it afterwards.
   */
  public static ControlPresenter newControlPresenter(
      CarContract.ControlModel model, CarContract.ControlView rootView) {
    return new ControlPresenter(model, rootView);
  }
}
