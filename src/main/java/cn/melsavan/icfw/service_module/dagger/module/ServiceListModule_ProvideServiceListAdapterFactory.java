/*
 * Produces ServiceListModule's adapter through a Dagger Factory: get() takes the SearchResultItem
 * list from listProvider and lets the module wrap it in a new ServiceListAdapter, rejecting null.
 * The adapter is handed the list the provider returns; this factory does not create or hold the
 * list itself.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ServiceListModule_ProvideServiceListAdapterFactory implements Factory<ServiceListAdapter> {
  private final ServiceListModule module;

  private final Provider<List<SearchResultItem>> listProvider;

  public ServiceListModule_ProvideServiceListAdapterFactory(ServiceListModule module,
      Provider<List<SearchResultItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public ServiceListAdapter get() {
    // No caching here: each get() constructs a fresh adapter and fetches the list from the
    // provider again.
    return Preconditions.checkNotNull(
        module.provideServiceListAdapter(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceListModule_ProvideServiceListAdapterFactory create(ServiceListModule module,
      Provider<List<SearchResultItem>> listProvider) {
    return new ServiceListModule_ProvideServiceListAdapterFactory(module, listProvider);
  }

  /**
   * Direct static path for a caller holding both the module and the list.
   */
  public static ServiceListAdapter proxyProvideServiceListAdapter(ServiceListModule instance,
      List<SearchResultItem> list) {
    return Preconditions.checkNotNull(
        instance.provideServiceListAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
