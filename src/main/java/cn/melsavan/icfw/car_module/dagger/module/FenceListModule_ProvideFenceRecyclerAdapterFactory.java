/*
 * Supplies a FenceRecyclerAdapter by fetching a List<Fence> from its provider and passing it to
 * FenceListModule.provideFenceRecyclerAdapter, which wraps it with the fence_list_item row layout;
 * a null result is refused.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FenceListModule_ProvideFenceRecyclerAdapterFactory
    implements Factory<FenceRecyclerAdapter> {
  private final FenceListModule module;

  /**
   * Queried on each get(); in FenceListModule this list starts empty.
   */
  private final Provider<List<Fence>> listProvider;

  public FenceListModule_ProvideFenceRecyclerAdapterFactory(
      FenceListModule module, Provider<List<Fence>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public FenceRecyclerAdapter get() {
    // Reads the list, then has the module build a new adapter; this factory keeps nothing, so a
    // second call builds a second adapter, and null throws NullPointerException.
    return
        Preconditions.checkNotNull(
            module.provideFenceRecyclerAdapter(listProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with the list provider; nothing is built until get().
   */
  public static FenceListModule_ProvideFenceRecyclerAdapterFactory create(
      FenceListModule module, Provider<List<Fence>> listProvider) {
    return new FenceListModule_ProvideFenceRecyclerAdapterFactory(module, listProvider);
  }

  /** Proxies {@link FenceListModule#provideFenceRecyclerAdapter(List)}. */
  public static FenceRecyclerAdapter proxyProvideFenceRecyclerAdapter(
      FenceListModule instance, List<Fence> list) {
    // Caller supplies the list directly; same null rule as get().
    return
        Preconditions.checkNotNull(
            instance.provideFenceRecyclerAdapter(list),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
