/*
 * Injects a MessagePresenter into a NewMessageNotificationActivity by writing it through both the
 * BaseActivity and LmkjBaseActivity injectors, each drawing its value from the one stored
 * provider.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMessageNotificationActivity_MembersInjector
    implements MembersInjector<NewMessageNotificationActivity> {
  private final Provider<MessagePresenter> mPresenterProvider;

  public NewMessageNotificationActivity_MembersInjector(
      Provider<MessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewMessageNotificationActivity> create(
      Provider<MessagePresenter> mPresenterProvider) {
    return new NewMessageNotificationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewMessageNotificationActivity instance) {
    // The provider's get() is called once per injector, so the two fields hold the same object
    // only when the provider returns the same instance each time.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
