/*
 * Returns the CarPrivacySettingView that CarPrivacyModule got in its constructor, read from the
 * module each time get() runs. A null view leads to a NullPointerException with the message below
 * rather than a null injection. create() wraps the constructor, and the static proxy performs the
 * same checked call on a module passed in.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarPrivacyModule_ProvideCarPrivacySettingViewFactory implements Factory<CarContract.CarPrivacySettingView> {
  private final CarPrivacyModule module;

  public CarPrivacyModule_ProvideCarPrivacySettingViewFactory(CarPrivacyModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarPrivacySettingView get() {
    return Preconditions.checkNotNull(
        module.provideCarPrivacySettingView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarPrivacyModule_ProvideCarPrivacySettingViewFactory create(
      CarPrivacyModule module) {
    return new CarPrivacyModule_ProvideCarPrivacySettingViewFactory(module);
  }

  public static CarContract.CarPrivacySettingView proxyProvideCarPrivacySettingView(CarPrivacyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarPrivacySettingView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
