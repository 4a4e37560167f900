/*
 * Sets PrivacySettingListPresenter's single injected field: injectMembers reads the login service
 * from its provider and passes it to injectMService, the same static setter the factory calls
 * after construction.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacySettingListPresenter_MembersInjector implements MembersInjector<PrivacySettingListPresenter> {
  private final Provider<LoginService> mServiceProvider;

  public PrivacySettingListPresenter_MembersInjector(Provider<LoginService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<PrivacySettingListPresenter> create(
      Provider<LoginService> mServiceProvider) {
    return new PrivacySettingListPresenter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(PrivacySettingListPresenter instance) {
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Writes the package-private field directly; a later call replaces the earlier service.
   */
  public static void injectMService(PrivacySettingListPresenter instance, LoginService mService) {
    instance.mService = mService;
  }
}
