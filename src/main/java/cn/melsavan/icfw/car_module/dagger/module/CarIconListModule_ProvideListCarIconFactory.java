/*
 * Supplies the CarImgData list by calling CarIconListModule.provideListCarIcon. That method
 * returns a fresh ArrayList each time, so an unscoped use of get() would hand out a new empty list
 * on every call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarIconListModule_ProvideListCarIconFactory implements Factory<List<CarImgData>> {
  private final CarIconListModule module;

  public CarIconListModule_ProvideListCarIconFactory(CarIconListModule module) {
    this.module = module;
  }

  @Override
  public List<CarImgData> get() {
    return Preconditions.checkNotNull(
        module.provideListCarIcon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarIconListModule_ProvideListCarIconFactory create(CarIconListModule module) {
    return new CarIconListModule_ProvideListCarIconFactory(module);
  }

  /**
   * Static counterpart that also yields a new empty list on each call, checked for null.
   */
  public static List<CarImgData> proxyProvideListCarIcon(CarIconListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListCarIcon(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
