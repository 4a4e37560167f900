/*
 * Injects a SetupDeviceActivity from two providers. The presenter goes into the presenter fields
 * of both base activity classes, and the adapter goes into mSetupDeviceAdapter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import cn.melsavan.icfw.car_module.mvp.presenter.SetupDevicePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupDeviceActivity_MembersInjector implements MembersInjector<SetupDeviceActivity> {
  private final Provider<SetupDevicePresenter> mPresenterProvider;

  private final Provider<SetupDeviceAdapter> mSetupDeviceAdapterProvider;

  public SetupDeviceActivity_MembersInjector(Provider<SetupDevicePresenter> mPresenterProvider,
      Provider<SetupDeviceAdapter> mSetupDeviceAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSetupDeviceAdapterProvider = mSetupDeviceAdapterProvider;
  }

  public static MembersInjector<SetupDeviceActivity> create(
      Provider<SetupDevicePresenter> mPresenterProvider,
      Provider<SetupDeviceAdapter> mSetupDeviceAdapterProvider) {
    return new SetupDeviceActivity_MembersInjector(mPresenterProvider, mSetupDeviceAdapterProvider);
  }

  @Override
  public void injectMembers(SetupDeviceActivity instance) {
    // Each field gets its own get() call, so whether both presenter fields hold one object depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMSetupDeviceAdapter(instance, mSetupDeviceAdapterProvider.get());
  }

  /**
   * Public and static, so the field can be set without building an injector instance.
   */
  public static void injectMSetupDeviceAdapter(SetupDeviceActivity instance,
      SetupDeviceAdapter mSetupDeviceAdapter) {
    instance.mSetupDeviceAdapter = mSetupDeviceAdapter;
  }
}
