/*
 * Dagger factory that returns the CarContract.CarCheckView held by a CarTroubleCheckModule. Both
 * get() and the static proxy call provideCarSelectAryView, which returns the constructor's view as
 * is. Both throw NullPointerException if that view is null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarTroubleCheckModule_ProvideCarSelectAryViewFactory implements Factory<CarContract.CarCheckView> {
  private final CarTroubleCheckModule module;

  public CarTroubleCheckModule_ProvideCarSelectAryViewFactory(CarTroubleCheckModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarCheckView get() {
    // The same view also supplies the context that the module's provideListItem uses to open its
    // DAO, so a null view breaks that binding as well.
    return Preconditions.checkNotNull(
        module.provideCarSelectAryView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTroubleCheckModule_ProvideCarSelectAryViewFactory create(CarTroubleCheckModule module) {
    return new CarTroubleCheckModule_ProvideCarSelectAryViewFactory(module);
  }

  /** Proxies {@link CarTroubleCheckModule#provideCarSelectAryView()}. */
  public static CarContract.CarCheckView proxyProvideCarSelectAryView(
      CarTroubleCheckModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarSelectAryView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
