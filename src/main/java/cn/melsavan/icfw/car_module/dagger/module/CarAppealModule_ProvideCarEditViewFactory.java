/*
 * Supplies the appeal view by returning the instance stored in CarAppealModule when it was
 * constructed. Every get yields that same object.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarAppealModule_ProvideCarEditViewFactory implements Factory<CarContract.CarAppealView> {
  private final CarAppealModule module;

  public CarAppealModule_ProvideCarEditViewFactory(CarAppealModule module) {
    this.module = module;
  }

  /**
   * Throws NullPointerException if the module was built with a null view.
   */
  @Override
  public CarContract.CarAppealView get() {
    return Preconditions.checkNotNull(
        module.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarAppealModule_ProvideCarEditViewFactory create(CarAppealModule module) {
    return new CarAppealModule_ProvideCarEditViewFactory(module);
  }

  /**
   * Static path with the same check, taking the module directly instead of going through a factory
   * instance.
   */
  public static CarContract.CarAppealView proxyProvideCarEditView(CarAppealModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
