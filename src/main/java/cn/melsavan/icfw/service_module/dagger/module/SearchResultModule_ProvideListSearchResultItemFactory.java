/*
 * Wraps SearchResultModule's item-list binding in a Dagger Factory, so each get() asks the module
 * for a new empty list and rejects a null result.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SearchResultModule_ProvideListSearchResultItemFactory implements Factory<List<SearchResultItem>> {
  private final SearchResultModule module;

  public SearchResultModule_ProvideListSearchResultItemFactory(SearchResultModule module) {
    this.module = module;
  }

  @Override
  public List<SearchResultItem> get() {
    // A null return throws NullPointerException carrying this message, since the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideListSearchResultItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchResultModule_ProvideListSearchResultItemFactory create(SearchResultModule module) {
    return new SearchResultModule_ProvideListSearchResultItemFactory(module);
  }

  /**
   * Static form of the same call against a supplied module, usable without constructing the
   * factory.
   */
  public static List<SearchResultItem> proxyProvideListSearchResultItem(SearchResultModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListSearchResultItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
