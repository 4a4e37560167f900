/*
 * Wraps MultiCarSelectedModule's provideMultiCarSelectedView as a Dagger Factory for
 * CarContract.MultiCarSelectedView. get() delegates to the module on every call and keeps nothing
 * itself, so the result is whatever the module returns at that moment.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory implements Factory<CarContract.MultiCarSelectedView> {
  private final MultiCarSelectedModule module;

  public MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory(MultiCarSelectedModule module) {
    this.module = module;
  }

  @Override
  public CarContract.MultiCarSelectedView get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideMultiCarSelectedView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory create(
      MultiCarSelectedModule module) {
    return new MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory(module);
  }

  public static CarContract.MultiCarSelectedView proxyProvideMultiCarSelectedView(
      MultiCarSelectedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMultiCarSelectedView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
