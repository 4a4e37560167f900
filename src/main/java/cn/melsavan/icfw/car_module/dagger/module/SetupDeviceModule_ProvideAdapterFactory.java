/*
 * Produces a SetupDeviceAdapter by pulling the SetupDeviceItem list from listProvider and handing
 * it to SetupDeviceModule.provideAdapter, which constructs the adapter around it. The module
 * method creates the adapter with new, so each get() on this factory yields a distinct adapter.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class SetupDeviceModule_ProvideAdapterFactory implements Factory<SetupDeviceAdapter> {
  private final SetupDeviceModule module;

  private final Provider<List<SetupDeviceItem>> listProvider;

  public SetupDeviceModule_ProvideAdapterFactory(
      SetupDeviceModule module, Provider<List<SetupDeviceItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public SetupDeviceAdapter get() {
    // The list is fetched before the module call; if listProvider throws, no adapter is
    // constructed.
    return Preconditions.checkNotNull(
        module.provideAdapter(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceModule_ProvideAdapterFactory create(
      SetupDeviceModule module, Provider<List<SetupDeviceItem>> listProvider) {
    return new SetupDeviceModule_ProvideAdapterFactory(module, listProvider);
  }

  /**
   * Static entry for callers that already hold the list.
   */
  public static SetupDeviceAdapter proxyProvideAdapter(
      SetupDeviceModule instance, List<SetupDeviceItem> infoList) {
    return Preconditions.checkNotNull(
        instance.provideAdapter(infoList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
