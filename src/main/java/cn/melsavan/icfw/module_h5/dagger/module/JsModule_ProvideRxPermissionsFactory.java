/*
 * Supplies RxPermissions by calling JsModule.provideRxPermissions on each get, without caching,
 * and a null result throws NullPointerException. create wraps a module in a reusable factory,
 * while proxyProvideRxPermissions makes one call on the given instance.
 */
package cn.melsavan.icfw.module_h5.dagger.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final JsModule module;

  public JsModule_ProvideRxPermissionsFactory(JsModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return Preconditions.checkNotNull(
        module.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JsModule_ProvideRxPermissionsFactory create(JsModule module) {
    return new JsModule_ProvideRxPermissionsFactory(module);
  }

  public static RxPermissions proxyProvideRxPermissions(JsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
