/*
 * Builds the system setting adapter from two inputs: the module and a Provider for the system
 * entity list. The list is pulled from that Provider on every get, just before the module method
 * runs, so the Provider decides whether the adapter gets a shared or a new list. A null adapter
 * becomes a NullPointerException.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemSettingAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UserModule_ProvideSystemSettingAdapterFactory
    implements Factory<SystemSettingAdapter> {
  private final UserModule module;

  /**
   * Kept as a Provider rather than a list so that resolving the list waits until get is called.
   */
  private final Provider<List<SystemAdapterEntity>> listProvider;

  public UserModule_ProvideSystemSettingAdapterFactory(
      UserModule module, Provider<List<SystemAdapterEntity>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public SystemSettingAdapter get() {
    return Preconditions.checkNotNull(
        module.provideSystemSettingAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSystemSettingAdapterFactory create(
      UserModule module, Provider<List<SystemAdapterEntity>> listProvider) {
    return new UserModule_ProvideSystemSettingAdapterFactory(module, listProvider);
  }

  /**
   * Takes a list that is already resolved, for callers that obtained it themselves; it skips the
   * Provider but keeps the null check.
   */
  public static SystemSettingAdapter proxyProvideSystemSettingAdapter(
      UserModule instance, List<SystemAdapterEntity> entityList) {
    return Preconditions.checkNotNull(
        instance.provideSystemSettingAdapter(entityList),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
