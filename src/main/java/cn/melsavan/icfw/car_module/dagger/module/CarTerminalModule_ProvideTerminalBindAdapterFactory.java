/*
 * Dagger factory for TerminalBindAdapter. get() takes the current List<TerminalData> from its
 * provider and hands it to CarTerminalModule.provideTerminalBindAdapter, which wraps that list in
 * a new adapter. The static proxy does the same with a list passed in directly, and create builds
 * the factory from a module and a provider.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalBindAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarTerminalModule_ProvideTerminalBindAdapterFactory implements Factory<TerminalBindAdapter> {
  private final CarTerminalModule module;

  private final Provider<List<TerminalData>> listProvider;

  public CarTerminalModule_ProvideTerminalBindAdapterFactory(
      CarTerminalModule module, Provider<List<TerminalData>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public TerminalBindAdapter get() {
    // Calls the module on every get() and keeps no instance, so any guarantee of a single adapter
    // comes from outside this class. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTerminalBindAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTerminalModule_ProvideTerminalBindAdapterFactory create(
      CarTerminalModule module, Provider<List<TerminalData>> listProvider) {
    return new CarTerminalModule_ProvideTerminalBindAdapterFactory(module, listProvider);
  }

  /** Proxies {@link CarTerminalModule#provideTerminalBindAdapter(List)}. */
  public static TerminalBindAdapter proxyProvideTerminalBindAdapter(
      CarTerminalModule instance, List<TerminalData> listItem) {
    return Preconditions.checkNotNull(
        instance.provideTerminalBindAdapter(listItem),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
