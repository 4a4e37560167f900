/*
 * Fills the dependencies of an existing SearchResultActivity. injectMembers sets the presenter
 * slot of the framework base activity and the one of LmkjBaseActivity, then writes the adapter
 * field directly.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import cn.melsavan.icfw.service_module.mvp.presenter.SearchResultPresenter;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector
    implements MembersInjector<SearchResultActivity> {
  private final Provider<SearchResultPresenter> mPresenterProvider;

  private final Provider<ServiceListAdapter> mAdapterProvider;

  public SearchResultActivity_MembersInjector(
      Provider<SearchResultPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<SearchResultActivity> create(
      Provider<SearchResultPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> mAdapterProvider) {
    return new SearchResultActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    // mPresenterProvider.get is called once for each slot, so the two base-class fields hold the
    // same presenter only if the provider returns a shared instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(SearchResultActivity instance, ServiceListAdapter mAdapter) {
    // This is a direct field write, so mAdapter must stay non-private and the activity must stay
    // in this package.
    instance.mAdapter = mAdapter;
  }
}
