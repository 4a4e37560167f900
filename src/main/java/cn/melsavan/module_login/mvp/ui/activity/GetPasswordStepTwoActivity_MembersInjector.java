/*
 * Injects GetPasswordStepTwoActivity's presenter through both base-class injectors, calling the
 * ChangePasswordPresenter provider once for each. It matches the step-one injector, so both
 * recovery steps get presenters of the same type. Whether the two calls yield one instance depends
 * on the provider.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPasswordStepTwoActivity_MembersInjector implements MembersInjector<GetPasswordStepTwoActivity> {
  private final Provider<ChangePasswordPresenter> mPresenterProvider;

  public GetPasswordStepTwoActivity_MembersInjector(
      Provider<ChangePasswordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GetPasswordStepTwoActivity> create(
      Provider<ChangePasswordPresenter> mPresenterProvider) {
    return new GetPasswordStepTwoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GetPasswordStepTwoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
