/*
 * Fills SystemSettingActivity's injected fields from Dagger providers. create and the constructor
 * keep the presenter and adapter providers. injectMembers writes the presenter through both
 * base-class injectors before it sets the adapter.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemSettingAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemSettingActivity_MembersInjector implements MembersInjector<SystemSettingActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  private final Provider<SystemSettingAdapter> mAdapterProvider;

  public SystemSettingActivity_MembersInjector(
      Provider<UserPresenter> mPresenterProvider,
      Provider<SystemSettingAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<SystemSettingActivity> create(
      Provider<UserPresenter> mPresenterProvider,
      Provider<SystemSettingAdapter> mAdapterProvider) {
    return new SystemSettingActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(SystemSettingActivity instance) {
    // Two separate get() calls serve the two base classes; whether they return one shared
    // presenter depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Sets the package-visible field directly, so it can be called on its own without running every
   * injection step.
   */
  public static void injectMAdapter(SystemSettingActivity instance, SystemSettingAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
