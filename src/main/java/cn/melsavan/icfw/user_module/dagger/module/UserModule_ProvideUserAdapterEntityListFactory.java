/*
 * Turns UserModule.provideUserAdapterEntityList into a Factory. Each get builds a new list, one
 * entity per UserAdapterEntity.ListItem constant, and turns a null result into a
 * NullPointerException. Being a Provider, it fits where
 * UserModule_ProvideUserSettingAdapterFactory expects its list Provider.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserAdapterEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideUserAdapterEntityListFactory
    implements Factory<List<UserAdapterEntity>> {
  private final UserModule module;

  public UserModule_ProvideUserAdapterEntityListFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public List<UserAdapterEntity> get() {
    return Preconditions.checkNotNull(
        module.provideUserAdapterEntityList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideUserAdapterEntityListFactory create(UserModule module) {
    return new UserModule_ProvideUserAdapterEntityListFactory(module);
  }

  /**
   * Same module call and null check as get, without a factory instance.
   */
  public static List<UserAdapterEntity> proxyProvideUserAdapterEntityList(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserAdapterEntityList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
