/*
 * Supplies CarSelectRecyclerAdapter instances to Dagger. It takes a List<CommonListData> from its
 * provider, passes it to CarSeriesModule.provideSelectRecyclerAdapter, and rejects a null result.
 * The static create method builds the factory, and the static proxy calls the same module method
 * with a list the caller already holds.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarSeriesModule_ProvideSelectRecyclerAdapterFactory implements Factory<CarSelectRecyclerAdapter> {
  private final CarSeriesModule module;

  /**
   * This provider is resolved on every get() call, so the adapter gets whatever list it returns at
   * that moment.
   */
  private final Provider<List<CommonListData>> listProvider;

  public CarSeriesModule_ProvideSelectRecyclerAdapterFactory(
      CarSeriesModule module, Provider<List<CommonListData>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public CarSelectRecyclerAdapter get() {
    // Throws NullPointerException with this message if the module method returns null, since the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSelectRecyclerAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarSeriesModule_ProvideSelectRecyclerAdapterFactory create(
      CarSeriesModule module, Provider<List<CommonListData>> listProvider) {
    return new CarSeriesModule_ProvideSelectRecyclerAdapterFactory(module, listProvider);
  }

  /** Proxies {@link CarSeriesModule#provideSelectRecyclerAdapter(List)}. */
  public static CarSelectRecyclerAdapter proxyProvideSelectRecyclerAdapter(
      CarSeriesModule instance, List<CommonListData> list) {
    return Preconditions.checkNotNull(
        instance.provideSelectRecyclerAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
