/*
 * Fills the injected presenter into a HomeFragment: injectMembers takes a presenter from the
 * provider and passes it, along with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. Each call asks the provider again, so the
 * provider decides whether instances are shared.
 */
package cn.melsavan.icfw.home.mvp.ui;

import cn.melsavan.icfw.home.mvp.HomePresenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
