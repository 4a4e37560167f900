/*
 * Builds the control screen adapter for Dagger from a module and a provider of the menu item list.
 * The list provider is called on each get(), not at construction, so the list is resolved only
 * when an adapter is requested. It is then handed to provideCarControllerViewAdapter. A null
 * adapter throws NullPointerException with the given message.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ControlModule_ProvideCarControllerViewAdapterFactory
    implements Factory<CarControllerViewAdapter> {
  private final ControlModule module;

  private final Provider<List<CarControlMenuItem>> listProvider;

  public ControlModule_ProvideCarControllerViewAdapterFactory(
      ControlModule module, Provider<List<CarControlMenuItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public CarControllerViewAdapter get() {
    return Preconditions.checkNotNull(
        module.provideCarControllerViewAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControlModule_ProvideCarControllerViewAdapterFactory create(
      ControlModule module, Provider<List<CarControlMenuItem>> listProvider) {
    return new ControlModule_ProvideCarControllerViewAdapterFactory(module, listProvider);
  }

  /**
   * Takes a list the caller has already resolved and applies the same null check, without going
   * through a provider.
   */
  public static CarControllerViewAdapter proxyProvideCarControllerViewAdapter(
      ControlModule instance, List<CarControlMenuItem> list) {
    return Preconditions.checkNotNull(
        instance.provideCarControllerViewAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
