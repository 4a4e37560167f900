/*
 * Dagger factory whose get() calls NearServiceModule.provideRxPermissions on every call, so it
 * keeps no instance of its own. A null from the module fails at once with a NullPointerException
 * that carries the given message.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NearServiceModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final NearServiceModule module;

  public NearServiceModule_ProvideRxPermissionsFactory(NearServiceModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return Preconditions.checkNotNull(
        module.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NearServiceModule_ProvideRxPermissionsFactory create(NearServiceModule module) {
    return new NearServiceModule_ProvideRxPermissionsFactory(module);
  }

  /**
   * Applies the same null check as get() to a module instance that the caller passes in.
   */
  public static RxPermissions proxyProvideRxPermissions(NearServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
