/*
 * Supplies LogoutFragment with its presenter. Each injectMembers call asks the stored provider for
 * a LoginPresenter and passes it to BaseFragment_MembersInjector, which sets the base fragment's
 * mPresenter. A LogoutFragment that is never passed through injectMembers keeps a null presenter.
 */
package cn.melsavan.module_login.mvp.ui.frament;

import cn.melsavan.module_login.mvp.presenter.LoginPresenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoutFragment_MembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LogoutFragment_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory with the same effect as calling the constructor.
  public static MembersInjector<LogoutFragment> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new LogoutFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
