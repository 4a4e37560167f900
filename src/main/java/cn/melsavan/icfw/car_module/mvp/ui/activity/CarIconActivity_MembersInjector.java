/*
 * Dagger members injector for CarIconActivity. injectMembers calls get() on the presenter provider
 * separately for each base class's presenter field. It then sets the adapter and the icon list
 * through static setters that write the package-visible fields directly. The adapter and the list
 * come from separate providers, so whether they share data is up to the module's bindings.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarIconPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarIconAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CarIconActivity_MembersInjector implements MembersInjector<CarIconActivity> {
  private final Provider<CarIconPresenter> mPresenterProvider;

  private final Provider<CarIconAdapter> mAdapterProvider;

  private final Provider<List<CarImgData>> iconListProvider;

  public CarIconActivity_MembersInjector(
      Provider<CarIconPresenter> mPresenterProvider,
      Provider<CarIconAdapter> mAdapterProvider,
      Provider<List<CarImgData>> iconListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.iconListProvider = iconListProvider;
  }

  public static MembersInjector<CarIconActivity> create(
      Provider<CarIconPresenter> mPresenterProvider,
      Provider<CarIconAdapter> mAdapterProvider,
      Provider<List<CarImgData>> iconListProvider) {
    return new CarIconActivity_MembersInjector(mPresenterProvider, mAdapterProvider, iconListProvider);
  }

  @Override
  public void injectMembers(CarIconActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // This setter gets its own get() call, so whether both presenter fields hold the same instance
    // depends on the provider's scope.
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectIconList(instance, iconListProvider.get());
  }

  public static void injectMAdapter(CarIconActivity instance, CarIconAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectIconList(CarIconActivity instance, List<CarImgData> iconList) {
    instance.iconList = iconList;
  }
}
