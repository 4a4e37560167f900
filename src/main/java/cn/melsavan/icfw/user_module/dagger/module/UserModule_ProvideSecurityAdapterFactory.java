/*
 * Adapts UserModule.provideSecurityAdapter to the Factory interface. Each get call runs the
 * provider method again, so a new adapter and a new entity list are built on every call unless the
 * component caches the result for its scope. A null result becomes a NullPointerException.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideSecurityAdapterFactory
    implements Factory<SecurityAdapter> {
  private final UserModule module;

  public UserModule_ProvideSecurityAdapterFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public SecurityAdapter get() {
    return Preconditions.checkNotNull(
        module.provideSecurityAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSecurityAdapterFactory create(UserModule module) {
    return new UserModule_ProvideSecurityAdapterFactory(module);
  }

  /**
   * Same call and null check as get, without a factory instance.
   */
  public static SecurityAdapter proxyProvideSecurityAdapter(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSecurityAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
