/*
 * Dagger factory returning the view held by a NearServiceModule. The view is reached via get() on
 * an instance from create() or via the static proxy with a module passed in.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;

public final class NearServiceModule_ProvideServiceViewFactory
    implements Factory<NearServiceContract.View> {
  private final NearServiceModule module;

  public NearServiceModule_ProvideServiceViewFactory(NearServiceModule module) {
    this.module = module;
  }

  @Override
  public NearServiceContract.View get() {
    // The module hands back the view from its constructor, so a null view there makes this throw
    // NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideServiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NearServiceModule_ProvideServiceViewFactory create(NearServiceModule module) {
    return new NearServiceModule_ProvideServiceViewFactory(module);
  }

  public static NearServiceContract.View proxyProvideServiceView(NearServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideServiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
