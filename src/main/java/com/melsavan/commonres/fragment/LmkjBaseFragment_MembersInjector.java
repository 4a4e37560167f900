/*
 * Dagger members injector for LmkjBaseFragment that supplies its presenter. LmkjBaseFragment
 * declares no injected fields of its own, so injectMembers only delegates to BaseFragment's
 * presenter injection.
 */
package com.melsavan.commonres.fragment;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LmkjBaseFragment_MembersInjector<P extends IPresenter> implements MembersInjector<LmkjBaseFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public LmkjBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<LmkjBaseFragment<P>> create(Provider<P> mPresenterProvider) {
    return new LmkjBaseFragment_MembersInjector<>(mPresenterProvider);
  }

  @Override
  public void injectMembers(LmkjBaseFragment<P> instance) {
    // Calls get() on the provider once per injected instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
