/*
 * Creates PrivacySettingListPresenter for Dagger: get() builds it from the model and view
 * providers, then sets mService through the members injector's static helper. Each get() yields a
 * new presenter from fresh provider calls; the factory stores only the three providers.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import cn.melsavan.icfw.user_module.mvp.contract.UserContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacySettingListPresenter_Factory implements Factory<PrivacySettingListPresenter> {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.MineView> rootViewProvider;

  private final Provider<LoginService> mServiceProvider;

  public PrivacySettingListPresenter_Factory(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<LoginService> mServiceProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public PrivacySettingListPresenter get() {
    // mService stays null until this line runs, so nothing that reads it may run before get()
    // returns.
    PrivacySettingListPresenter instance = newPrivacySettingListPresenter(modelProvider.get(), rootViewProvider.get());
    PrivacySettingListPresenter_MembersInjector.injectMService(instance, mServiceProvider.get());
    return instance;
  }

  public static PrivacySettingListPresenter_Factory create(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<LoginService> mServiceProvider) {
    return new PrivacySettingListPresenter_Factory(modelProvider, rootViewProvider, mServiceProvider);
  }

  /**
   * Constructs the presenter without its injected field; callers must still set mService.
   */
  public static PrivacySettingListPresenter newPrivacySettingListPresenter(
      UserContract.Model model, UserContract.MineView rootView) {
    return new PrivacySettingListPresenter(model, rootView);
  }
}
