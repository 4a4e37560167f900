/*
 * Hands Dagger the rescue progress view taken from a RescueProgressModule. Both get on a factory
 * instance and the static proxyProvideView call provideView, and both throw a NullPointerException
 * with the shown message if it returns null.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RescueProgressModule_ProvideViewFactory implements Factory<RescueContract.RescueProgressView> {
  private final RescueProgressModule module;

  /**
   * Keeps the module it is given; create is only a shorthand for this constructor.
   */
  public RescueProgressModule_ProvideViewFactory(RescueProgressModule module) {
    this.module = module;
  }

  @Override
  public RescueContract.RescueProgressView get() {
    // Each call goes back to the module, so whatever provideView returns at that moment is what
    // gets injected.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RescueProgressModule_ProvideViewFactory create(RescueProgressModule module) {
    return new RescueProgressModule_ProvideViewFactory(module);
  }

  public static RescueContract.RescueProgressView proxyProvideView(RescueProgressModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
