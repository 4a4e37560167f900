/*
 * Fills the injectable fields of a HelpOnlineAccidentActivity for Dagger. The two providers held
 * here are asked for values only when injectMembers runs, and the results are written straight
 * into the activity's fields.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;

@SuppressWarnings("unused")
public final class HelpOnlineAccidentActivity_MembersInjector implements MembersInjector<HelpOnlineAccidentActivity> {
  private final Provider<NearbyServicePresenter> mPresenterProvider;

  private final Provider<RxPermissions> permissionsProvider;

  public HelpOnlineAccidentActivity_MembersInjector(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<RxPermissions> permissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<HelpOnlineAccidentActivity> create(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new HelpOnlineAccidentActivity_MembersInjector(mPresenterProvider, permissionsProvider);
  }

  @Override
  public void injectMembers(HelpOnlineAccidentActivity instance) {
    // The same presenter provider is read twice, once for each base-class presenter field:
    // BaseActivity's first, then LmkjBaseActivity's. The permissions field is set after both.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPermissions(instance, permissionsProvider.get());
  }

  /**
   * This setter is static so the field can be set without building an injector. It is a plain
   * assignment, so whatever value is passed is stored as is, null included.
   */
  public static void injectPermissions(HelpOnlineAccidentActivity instance,
      RxPermissions permissions) {
    instance.permissions = permissions;
  }
}
