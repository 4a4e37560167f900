/*
 * Adapts SearchResultModule's model binding into a Dagger Factory: get() pulls a SearchResultModel
 * from the injected provider, passes it through the module, and returns it typed as the contract's
 * Model, failing on null. The static create and proxy methods let callers either build the factory
 * or invoke the binding directly with a model they already hold.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;
import cn.melsavan.icfw.service_module.mvp.model.SearchResultModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultModule_ProvideSearchResultModelFactory implements Factory<SearchResultContract.Model> {
  private final SearchResultModule module;

  private final Provider<SearchResultModel> modelProvider;

  public SearchResultModule_ProvideSearchResultModelFactory(SearchResultModule module,
      Provider<SearchResultModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchResultContract.Model get() {
    // The provider is asked again on every get(), so whether callers share one model depends only
    // on how modelProvider behaves; this class keeps no instance.
    return Preconditions.checkNotNull(
        module.provideSearchResultModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchResultModule_ProvideSearchResultModelFactory create(SearchResultModule module,
      Provider<SearchResultModel> modelProvider) {
    return new SearchResultModule_ProvideSearchResultModelFactory(module, modelProvider);
  }

  public static SearchResultContract.Model proxyProvideSearchResultModel(SearchResultModule instance,
      SearchResultModel searchResultModel) {
    return Preconditions.checkNotNull(
        instance.provideSearchResultModel(searchResultModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
