/*
 * Supplies the car edit view by returning the one stored in CarEditModule, after a not-null check.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideCarEditViewFactory implements Factory<CarContract.CarEditView> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarEditViewFactory(CarEditModule module) {
    this.module = module;
  }

  /**
   * Every call yields the module's same view object; a null view throws NullPointerException.
   */
  @Override
  public CarContract.CarEditView get() {
    return Preconditions.checkNotNull(
        module.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarEditViewFactory create(CarEditModule module) {
    return new CarEditModule_ProvideCarEditViewFactory(module);
  }

  /**
   * Static form with the same behaviour, for callers that hold the module.
   */
  public static CarContract.CarEditView proxyProvideCarEditView(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
