/*
 * Supplies a FenceEditAdapter by fetching a List<FenceDispLayData> from its provider and handing
 * it to FenceEditModule.provideFenceEditAdapter, with a null result rejected.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FenceEditModule_ProvideFenceEditAdapterFactory
    implements Factory<FenceEditAdapter> {
  private final FenceEditModule module;

  /**
   * Source of the display-data list the adapter is built over, read once per get() call.
   */
  private final Provider<List<FenceDispLayData>> listProvider;

  public FenceEditModule_ProvideFenceEditAdapterFactory(
      FenceEditModule module, Provider<List<FenceDispLayData>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public FenceEditAdapter get() {
    // Every call reads listProvider and calls the module method afresh, since this factory stores
    // no instance, and a null return becomes a NullPointerException carrying the message below.
    return
        Preconditions.checkNotNull(
            module.provideFenceEditAdapter(listProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wires the module and list provider into a new factory; nothing is
   * resolved until get().
   */
  public static FenceEditModule_ProvideFenceEditAdapterFactory create(
      FenceEditModule module, Provider<List<FenceDispLayData>> listProvider) {
    return new FenceEditModule_ProvideFenceEditAdapterFactory(module, listProvider);
  }

  /** Proxies {@link FenceEditModule#provideFenceEditAdapter(List)}. */
  public static FenceEditAdapter proxyProvideFenceEditAdapter(
      FenceEditModule instance, List<FenceDispLayData> list) {
    // Bypasses the Provider: the caller supplies the list, and the same non-null rule applies.
    return
        Preconditions.checkNotNull(
            instance.provideFenceEditAdapter(list),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
