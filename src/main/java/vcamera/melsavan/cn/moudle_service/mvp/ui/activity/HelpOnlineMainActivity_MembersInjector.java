/*
 * Injects a HelpOnlineMainActivity's presenter and grid adapter from two Dagger providers.
 * injectMembers reads the providers and writes the results into the activity's fields.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.presenter.HelpOnlinePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;

@SuppressWarnings("unused")
public final class HelpOnlineMainActivity_MembersInjector implements MembersInjector<HelpOnlineMainActivity> {
  private final Provider<HelpOnlinePresenter> mPresenterProvider;

  private final Provider<HelpOnlineMainAdapter> mAdapterProvider;

  public HelpOnlineMainActivity_MembersInjector(Provider<HelpOnlinePresenter> mPresenterProvider,
      Provider<HelpOnlineMainAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<HelpOnlineMainActivity> create(
      Provider<HelpOnlinePresenter> mPresenterProvider,
      Provider<HelpOnlineMainAdapter> mAdapterProvider) {
    return new HelpOnlineMainActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(HelpOnlineMainActivity instance) {
    // The presenter provider is asked once per base-class field. Both the BaseActivity and the
    // LmkjBaseActivity presenter fields are set before the adapter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * The adapter field is package-private, so this static setter has to sit in the activity's
   * package to reach it. It stores the value with a plain assignment.
   */
  public static void injectMAdapter(HelpOnlineMainActivity instance,
      HelpOnlineMainAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
