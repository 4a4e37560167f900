/*
 * Supplies the presenter field of a LmkjBaseActivity from two providers. injectMembers first
 * passes mPresenterProvider's value to BaseActivity_MembersInjector, then assigns
 * mPresenterProvider2's value through this class's own injectMPresenter, so that second value is
 * the one written last.
 */
package com.melsavan.commonres.activity;

import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LmkjBaseActivity_MembersInjector<P extends IPresenter> implements MembersInjector<LmkjBaseActivity<P>> {
  private final Provider<P> mPresenterProvider;

  private final Provider<P> mPresenterProvider2;

  public LmkjBaseActivity_MembersInjector(Provider<P> mPresenterProvider, Provider<P> mPresenterProvider2) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPresenterProvider2 = mPresenterProvider2;
  }

  public static <P extends IPresenter> MembersInjector<LmkjBaseActivity<P>> create(
      Provider<P> mPresenterProvider, Provider<P> mPresenterProvider2) {
    return new LmkjBaseActivity_MembersInjector<>(mPresenterProvider, mPresenterProvider2);
  }

  @Override
  public void injectMembers(LmkjBaseActivity<P> instance) {
    // Each provider's get() is called once per injection, in this order.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMPresenter(instance, mPresenterProvider2.get());
  }

  public static <P extends IPresenter> void injectMPresenter(LmkjBaseActivity<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
