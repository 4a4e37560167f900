/*
 * Dagger factory that returns the view stored in a HelpOnlineModule. The view is reached either
 * through get() on a factory made by create() or through the static proxy given a module directly.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;

public final class HelpOnlineModule_ProvideHelpOnlineViewFactory
    implements Factory<HelpOnlineContract.View> {
  private final HelpOnlineModule module;

  public HelpOnlineModule_ProvideHelpOnlineViewFactory(HelpOnlineModule module) {
    this.module = module;
  }

  @Override
  public HelpOnlineContract.View get() {
    // The module returns the view it was constructed with, so a module built with a null view
    // makes this throw NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideHelpOnlineView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HelpOnlineModule_ProvideHelpOnlineViewFactory create(HelpOnlineModule module) {
    return new HelpOnlineModule_ProvideHelpOnlineViewFactory(module);
  }

  public static HelpOnlineContract.View proxyProvideHelpOnlineView(HelpOnlineModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHelpOnlineView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
