/*
 * Gives the graph the CarSelectAryView stored in CarSeriesModule, read from the module's field
 * each time get() is called. If the module holds null, get() throws a NullPointerException with
 * the message below. create() wraps the constructor and the static proxy repeats the checked call
 * for a module supplied at call time.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarSeriesModule_ProvideCarSelectAryViewFactory implements Factory<CarContract.CarSelectAryView> {
  private final CarSeriesModule module;

  public CarSeriesModule_ProvideCarSelectAryViewFactory(CarSeriesModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarSelectAryView get() {
    return Preconditions.checkNotNull(
        module.provideCarSelectAryView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarSeriesModule_ProvideCarSelectAryViewFactory create(CarSeriesModule module) {
    return new CarSeriesModule_ProvideCarSelectAryViewFactory(module);
  }

  public static CarContract.CarSelectAryView proxyProvideCarSelectAryView(CarSeriesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarSelectAryView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
