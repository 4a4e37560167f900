/*
 * Gives Dagger the rescue refuse view from a RescueRefuseModule. The factory's get and the static
 * proxyProvideView both call provideView and turn a null result into a NullPointerException with
 * the shown message.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RescueRefuseModule_ProvideViewFactory implements Factory<RescueContract.RescueRefuseView> {
  private final RescueRefuseModule module;

  /**
   * Stores the module; create builds the same object.
   */
  public RescueRefuseModule_ProvideViewFactory(RescueRefuseModule module) {
    this.module = module;
  }

  @Override
  public RescueContract.RescueRefuseView get() {
    // No caching: each call asks the module again, so the module decides whether the same view
    // comes back.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RescueRefuseModule_ProvideViewFactory create(RescueRefuseModule module) {
    return new RescueRefuseModule_ProvideViewFactory(module);
  }

  public static RescueContract.RescueRefuseView proxyProvideView(RescueRefuseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
