/*
 * Dagger members injector that gives TrackListActivity its presenter from a Provider.
 * injectMembers passes the presenter to the injectors of both base activity classes, so the field
 * is set through each of them.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.TrackListPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackListActivity_MembersInjector implements MembersInjector<TrackListActivity> {
  private final Provider<TrackListPresenter> mPresenterProvider;

  public TrackListActivity_MembersInjector(Provider<TrackListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TrackListActivity> create(
      Provider<TrackListPresenter> mPresenterProvider) {
    return new TrackListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TrackListActivity instance) {
    // Each line calls get() on its own, so whether both receive the same presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
