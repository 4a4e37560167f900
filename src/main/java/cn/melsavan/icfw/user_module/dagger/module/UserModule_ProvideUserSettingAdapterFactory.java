/*
 * Builds the user setting adapter from the module and a Provider for the user entity list. On
 * every get the list is taken from the Provider first and then passed to
 * provideUserSettingAdapter, so a failing list provider stops adapter creation. A null adapter
 * raises a NullPointerException.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserSettingAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UserModule_ProvideUserSettingAdapterFactory
    implements Factory<UserSettingAdapter> {
  private final UserModule module;

  /**
   * Kept as a Provider rather than a resolved list, so the list is obtained only when get runs and
   * the Provider's own caching decides whether it is shared.
   */
  private final Provider<List<UserAdapterEntity>> listProvider;

  public UserModule_ProvideUserSettingAdapterFactory(
      UserModule module, Provider<List<UserAdapterEntity>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public UserSettingAdapter get() {
    return Preconditions.checkNotNull(
        module.provideUserSettingAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideUserSettingAdapterFactory create(
      UserModule module, Provider<List<UserAdapterEntity>> listProvider) {
    return new UserModule_ProvideUserSettingAdapterFactory(module, listProvider);
  }

  /**
   * Takes a list that is already resolved and skips the Provider, with the same null check as get.
   */
  public static UserSettingAdapter proxyProvideUserSettingAdapter(
      UserModule instance, List<UserAdapterEntity> entityList) {
    return Preconditions.checkNotNull(
        instance.provideUserSettingAdapter(entityList),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
