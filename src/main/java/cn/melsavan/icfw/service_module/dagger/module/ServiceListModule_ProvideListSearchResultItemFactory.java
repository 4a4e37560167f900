/*
 * Turns ServiceListModule's item-list binding into a Dagger Factory whose get() returns a new
 * empty list from the module and throws if the module yields null.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ServiceListModule_ProvideListSearchResultItemFactory implements Factory<List<SearchResultItem>> {
  private final ServiceListModule module;

  public ServiceListModule_ProvideListSearchResultItemFactory(ServiceListModule module) {
    this.module = module;
  }

  @Override
  public List<SearchResultItem> get() {
    // A null return throws NullPointerException with this message, because the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideListSearchResultItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceListModule_ProvideListSearchResultItemFactory create(ServiceListModule module) {
    return new ServiceListModule_ProvideListSearchResultItemFactory(module);
  }

  /**
   * Static form of the same call against a supplied module, used without constructing the factory.
   */
  public static List<SearchResultItem> proxyProvideListSearchResultItem(ServiceListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListSearchResultItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
