/*
 * Supplies RxPermissions from CarEditModule.provideRxPermissions. Nothing is cached: each get or
 * proxyProvideRxPermissions call invokes the module again, and a null result fails at once with a
 * NullPointerException carrying the message shown, instead of reaching the injected class.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final CarEditModule module;

  public CarEditModule_ProvideRxPermissionsFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return Preconditions.checkNotNull(
        module.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideRxPermissionsFactory create(CarEditModule module) {
    return new CarEditModule_ProvideRxPermissionsFactory(module);
  }

  /**
   * Static form for callers that hold the module but no factory.
   */
  public static RxPermissions proxyProvideRxPermissions(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
