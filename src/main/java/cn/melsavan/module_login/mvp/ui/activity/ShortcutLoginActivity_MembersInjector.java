/*
 * Injects ShortcutLoginActivity's presenter into two inherited fields, one in BaseActivity and one
 * in LmkjBaseActivity. Each field gets its own provider get() call, so whether both hold the same
 * object depends on the provider's scope.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import cn.melsavan.module_login.mvp.presenter.LoginPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutLoginActivity_MembersInjector
    implements MembersInjector<ShortcutLoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public ShortcutLoginActivity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShortcutLoginActivity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new ShortcutLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShortcutLoginActivity instance) {
    // Both base classes get their presenter here, so either base class can use its presenter
    // field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
