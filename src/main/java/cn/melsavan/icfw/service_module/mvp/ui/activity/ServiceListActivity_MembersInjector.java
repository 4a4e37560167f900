/*
 * Dagger members injector that fills a ServiceListActivity's injected fields from three providers:
 * the presenter, the list adapter and the list of search result items. injectMembers takes one
 * value from each provider and writes it into the activity. The static inject methods each do a
 * single assignment and can also be called on their own.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import cn.melsavan.icfw.service_module.mvp.presenter.ServiceListPresenter;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class ServiceListActivity_MembersInjector implements MembersInjector<ServiceListActivity> {
  private final Provider<ServiceListPresenter> mPresenterProvider;

  private final Provider<ServiceListAdapter> mAdapterProvider;

  private final Provider<List<SearchResultItem>> itemsProvider;

  public ServiceListActivity_MembersInjector(Provider<ServiceListPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> mAdapterProvider,
      Provider<List<SearchResultItem>> itemsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.itemsProvider = itemsProvider;
  }

  public static MembersInjector<ServiceListActivity> create(
      Provider<ServiceListPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> mAdapterProvider,
      Provider<List<SearchResultItem>> itemsProvider) {
    return new ServiceListActivity_MembersInjector(mPresenterProvider, mAdapterProvider, itemsProvider);
  }

  @Override
  public void injectMembers(ServiceListActivity instance) {
    // The presenter provider is asked twice, once for each base-class injector, so both writes get
    // the same object only if the provider hands out a shared instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectItems(instance, itemsProvider.get());
  }

  /**
   * Assigns the package-visible field directly, replacing any adapter already set.
   */
  public static void injectMAdapter(ServiceListActivity instance, ServiceListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectItems(ServiceListActivity instance, List<SearchResultItem> items) {
    instance.items = items;
  }
}
