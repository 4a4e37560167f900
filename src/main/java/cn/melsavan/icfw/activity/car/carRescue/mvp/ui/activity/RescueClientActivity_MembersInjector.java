/*
 * Injects RescueClientActivity's presenter, its only injected member here, by passing a provider's
 * value to both base-class presenter setters.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescuePresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescueClientActivity_MembersInjector implements MembersInjector<RescueClientActivity> {
  private final Provider<CarRescuePresenter> mPresenterProvider;

  public RescueClientActivity_MembersInjector(Provider<CarRescuePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RescueClientActivity> create(
      Provider<CarRescuePresenter> mPresenterProvider) {
    return new RescueClientActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RescueClientActivity instance) {
    // Both setters run before the activity can use mPresenter. Each gets its own provider.get()
    // result, which is the same object only if the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
