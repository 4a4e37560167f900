/*
 * Supplies the rescue view to Dagger by asking a RescueModule for it, through either the instance
 * method get or the static proxyProvideView. Both paths call provideView and throw a
 * NullPointerException with the shown message when it returns null, so an injected rescue view is
 * never null.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RescueModule_ProvideViewFactory implements Factory<RescueContract.RescueView> {
  private final RescueModule module;

  public RescueModule_ProvideViewFactory(RescueModule module) {
    this.module = module;
  }

  @Override
  public RescueContract.RescueView get() {
    // The module is asked again on every call; nothing is cached here.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RescueModule_ProvideViewFactory create(RescueModule module) {
    return new RescueModule_ProvideViewFactory(module);
  }

  public static RescueContract.RescueView proxyProvideView(RescueModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
