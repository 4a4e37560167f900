/*
 * Fills SecurityActivity's injected fields from Dagger providers. create and the constructor keep
 * the presenter and adapter providers. injectMembers writes the presenter through the two
 * base-class injectors first and sets the adapter afterwards.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityActivity_MembersInjector implements MembersInjector<SecurityActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  private final Provider<SecurityAdapter> mAdapterProvider;

  public SecurityActivity_MembersInjector(
      Provider<UserPresenter> mPresenterProvider, Provider<SecurityAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<SecurityActivity> create(
      Provider<UserPresenter> mPresenterProvider, Provider<SecurityAdapter> mAdapterProvider) {
    return new SecurityActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(SecurityActivity instance) {
    // Each base-class injector gets its own get() call; whether both calls return one presenter
    // instance depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static and writing the package-visible field directly, so it can set the adapter without a
   * full injection pass.
   */
  public static void injectMAdapter(SecurityActivity instance, SecurityAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
