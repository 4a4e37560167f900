/*
 * Exposes UserModule.provideSystemAdapterEntityList as a Factory that needs only the module. Since
 * a Factory is also a Provider, it fits the list Provider expected by
 * UserModule_ProvideSystemSettingAdapterFactory. A null list fails here, before any adapter is
 * built.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemAdapterEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideSystemAdapterEntityListFactory
    implements Factory<List<SystemAdapterEntity>> {
  private final UserModule module;

  public UserModule_ProvideSystemAdapterEntityListFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public List<SystemAdapterEntity> get() {
    return Preconditions.checkNotNull(
        module.provideSystemAdapterEntityList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSystemAdapterEntityListFactory create(UserModule module) {
    return new UserModule_ProvideSystemAdapterEntityListFactory(module);
  }

  /**
   * Calls the module directly and applies the same null check as get, for callers that need no
   * factory object.
   */
  public static List<SystemAdapterEntity> proxyProvideSystemAdapterEntityList(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSystemAdapterEntityList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
