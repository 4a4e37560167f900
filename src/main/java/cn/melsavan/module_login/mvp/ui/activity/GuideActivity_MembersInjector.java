/*
 * Dagger member injector that puts an AppInitPresenter from the provider into the mPresenter
 * fields declared by both base activity classes.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import cn.melsavan.module_login.mvp.presenter.AppInitPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final Provider<AppInitPresenter> mPresenterProvider;

  public GuideActivity_MembersInjector(Provider<AppInitPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GuideActivity> create(
      Provider<AppInitPresenter> mPresenterProvider) {
    return new GuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    // Each field gets its own provider.get() call, the BaseActivity field first and the
    // LmkjBaseActivity field second.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
