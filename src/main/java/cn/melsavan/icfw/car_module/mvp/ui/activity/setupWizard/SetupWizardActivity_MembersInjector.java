/*
 * Fills a SetupWizardActivity from its providers: first the presenter into both base activity
 * injection points, then the adapter into mSetupWizardAdapter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import cn.melsavan.icfw.car_module.mvp.presenter.SetupPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupWizardAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupWizardActivity_MembersInjector implements MembersInjector<SetupWizardActivity> {
  private final Provider<SetupPresenter> mPresenterProvider;

  private final Provider<SetupWizardAdapter> mSetupWizardAdapterProvider;

  public SetupWizardActivity_MembersInjector(Provider<SetupPresenter> mPresenterProvider,
      Provider<SetupWizardAdapter> mSetupWizardAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSetupWizardAdapterProvider = mSetupWizardAdapterProvider;
  }

  public static MembersInjector<SetupWizardActivity> create(
      Provider<SetupPresenter> mPresenterProvider,
      Provider<SetupWizardAdapter> mSetupWizardAdapterProvider) {
    return new SetupWizardActivity_MembersInjector(mPresenterProvider, mSetupWizardAdapterProvider);
  }

  @Override
  public void injectMembers(SetupWizardActivity instance) {
    // Each get() is a separate call, so whether both presenter fields share one instance depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMSetupWizardAdapter(instance, mSetupWizardAdapterProvider.get());
  }

  /**
   * Public and static, so the adapter field can be set directly without building this injector.
   */
  public static void injectMSetupWizardAdapter(SetupWizardActivity instance,
      SetupWizardAdapter mSetupWizardAdapter) {
    instance.mSetupWizardAdapter = mSetupWizardAdapter;
  }
}
