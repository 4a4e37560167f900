/*
 * Returns the view stored in ControlModule on each get(). A module built with a null view throws
 * NullPointerException with the given message when the view is first requested, not when the
 * module is made. The static create and proxy methods give the same result from a module passed in
 * directly.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControlModule_ProvideControlViewFactory implements Factory<CarContract.ControlView> {
  private final ControlModule module;

  public ControlModule_ProvideControlViewFactory(ControlModule module) {
    this.module = module;
  }

  @Override
  public CarContract.ControlView get() {
    return Preconditions.checkNotNull(
        module.provideControlView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControlModule_ProvideControlViewFactory create(ControlModule module) {
    return new ControlModule_ProvideControlViewFactory(module);
  }

  public static CarContract.ControlView proxyProvideControlView(ControlModule instance) {
    return Preconditions.checkNotNull(
        instance.provideControlView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
