/*
 * Supplies a MessageNotificationSettingActivity with its MessagePresenter: injectMembers takes a
 * presenter from the held provider and writes it into the presenter field declared by each of two
 * base activity classes.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotificationSettingActivity_MembersInjector implements MembersInjector<MessageNotificationSettingActivity> {
  /**
   * get() is called separately for each base-class field, so the two fields share one presenter
   * only if the provider returns the same object each time.
   */
  private final Provider<MessagePresenter> mPresenterProvider;

  public MessageNotificationSettingActivity_MembersInjector(
      Provider<MessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageNotificationSettingActivity> create(
      Provider<MessagePresenter> mPresenterProvider) {
    return new MessageNotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageNotificationSettingActivity instance) {
    com.melsavan.frame.base.BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
