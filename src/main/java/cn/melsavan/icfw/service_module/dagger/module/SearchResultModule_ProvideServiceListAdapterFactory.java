/*
 * Builds the search-result ServiceListAdapter through a Dagger Factory: get() fetches the item
 * list from listProvider, hands it to the module, and returns the new adapter, throwing if null
 * comes back. The adapter is given whatever list that provider returns; this factory neither
 * creates nor holds a list of its own.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class SearchResultModule_ProvideServiceListAdapterFactory implements Factory<ServiceListAdapter> {
  private final SearchResultModule module;

  private final Provider<List<SearchResultItem>> listProvider;

  public SearchResultModule_ProvideServiceListAdapterFactory(SearchResultModule module,
      Provider<List<SearchResultItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public ServiceListAdapter get() {
    // Nothing is cached here: each get() fetches the list again and the module constructs a fresh
    // adapter around it.
    return Preconditions.checkNotNull(
        module.provideServiceListAdapter(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchResultModule_ProvideServiceListAdapterFactory create(SearchResultModule module,
      Provider<List<SearchResultItem>> listProvider) {
    return new SearchResultModule_ProvideServiceListAdapterFactory(module, listProvider);
  }

  /**
   * Direct static path for a caller that already holds both the module and the list.
   */
  public static ServiceListAdapter proxyProvideServiceListAdapter(SearchResultModule instance,
      List<SearchResultItem> list) {
    return Preconditions.checkNotNull(
        instance.provideServiceListAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
