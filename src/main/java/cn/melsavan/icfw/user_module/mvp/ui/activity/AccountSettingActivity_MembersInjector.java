/*
 * Dagger members injector that fills an AccountSettingActivity's injected fields from two
 * providers. The presenter is written into the presenter fields of two base activity classes, and
 * the settings adapter into the activity's own mAdapter.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserSettingAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingActivity_MembersInjector implements MembersInjector<AccountSettingActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  private final Provider<UserSettingAdapter> mAdapterProvider;

  public AccountSettingActivity_MembersInjector(Provider<UserPresenter> mPresenterProvider,
      Provider<UserSettingAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<AccountSettingActivity> create(
      Provider<UserPresenter> mPresenterProvider, Provider<UserSettingAdapter> mAdapterProvider) {
    return new AccountSettingActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(AccountSettingActivity instance) {
    // Each base class gets its own get() call on the presenter provider. Whether both fields hold
    // the same presenter depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Assigns the field directly, so mAdapter must stay visible to this package and cannot be
   * private.
   */
  public static void injectMAdapter(AccountSettingActivity instance,
      UserSettingAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
