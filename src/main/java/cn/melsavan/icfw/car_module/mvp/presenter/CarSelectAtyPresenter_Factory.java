/*
 * Dagger Factory for CarSelectAtyPresenter. get() constructs the presenter from the model and view
 * providers, then writes mAdapter and commonListData into its fields through
 * CarSelectAtyPresenter_MembersInjector. Those fields are set only after construction, so the
 * constructor cannot use them, and init must not run until get() returns. Nothing is cached, so
 * every get() yields a new presenter.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CarSelectAtyPresenter_Factory
        implements Factory<CarSelectAtyPresenter> {
  private final Provider<CarContract.CarSelectAtyModel> modelProvider;

  private final Provider<CarContract.CarSelectAryView> rootViewProvider;

  private final Provider<CarSelectRecyclerAdapter> mAdapterProvider;

  private final Provider<List<CommonListData>> commonListDataProvider;

  public CarSelectAtyPresenter_Factory(
      Provider<CarContract.CarSelectAtyModel> modelProvider,
      Provider<CarContract.CarSelectAryView> rootViewProvider,
      Provider<CarSelectRecyclerAdapter> mAdapterProvider,
      Provider<List<CommonListData>> commonListDataProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.commonListDataProvider = commonListDataProvider;
  }

  @Override
  public CarSelectAtyPresenter get() {
    CarSelectAtyPresenter instance = newCarSelectAtyPresenter(modelProvider.get(), rootViewProvider.get());
    // The order of these two field writes does not matter, because neither field is read until
    // init runs.
    CarSelectAtyPresenter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    CarSelectAtyPresenter_MembersInjector.injectCommonListData(instance, commonListDataProvider.get());
    return instance;
  }

  public static CarSelectAtyPresenter_Factory create(
      Provider<CarContract.CarSelectAtyModel> modelProvider,
      Provider<CarContract.CarSelectAryView> rootViewProvider,
      Provider<CarSelectRecyclerAdapter> mAdapterProvider,
      Provider<List<CommonListData>> commonListDataProvider) {
    return new CarSelectAtyPresenter_Factory(
        modelProvider, rootViewProvider, mAdapterProvider, commonListDataProvider);
  }

  /**
   * Static constructor wrapper used by get(). It leaves mAdapter and commonListData null, so init
   * would throw on an instance made only this way.
   */
  public static CarSelectAtyPresenter newCarSelectAtyPresenter(
      CarContract.CarSelectAtyModel model, CarContract.CarSelectAryView rootView) {
    return new CarSelectAtyPresenter(model, rootView);
  }
}
