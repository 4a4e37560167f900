/*
 * Exposes the view stored in SearchResultModule through a Dagger Factory; each get() returns that
 * one stored view and throws if it is null, so the module must be built with a non-null view.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchResultModule_ProvideSearchResultViewFactory implements Factory<SearchResultContract.View> {
  private final SearchResultModule module;

  public SearchResultModule_ProvideSearchResultViewFactory(SearchResultModule module) {
    this.module = module;
  }

  @Override
  public SearchResultContract.View get() {
    return Preconditions.checkNotNull(
        module.provideSearchResultView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchResultModule_ProvideSearchResultViewFactory create(SearchResultModule module) {
    return new SearchResultModule_ProvideSearchResultViewFactory(module);
  }

  /**
   * Same null-checked lookup against an explicit module instance, for callers that do not hold a
   * factory.
   */
  public static SearchResultContract.View proxyProvideSearchResultView(SearchResultModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSearchResultView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
