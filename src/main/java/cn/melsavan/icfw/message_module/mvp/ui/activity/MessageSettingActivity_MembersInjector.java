/*
 * Supplies a MessageSettingActivity with its MessagePresenter by writing a provider-supplied
 * presenter into the presenter field declared by each of two base activity classes.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSettingActivity_MembersInjector implements MembersInjector<MessageSettingActivity> {
  /**
   * get() runs once per base-class field, so the two fields share one presenter only if this
   * provider returns the same object each time.
   */
  private final Provider<MessagePresenter> mPresenterProvider;

  public MessageSettingActivity_MembersInjector(Provider<MessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageSettingActivity> create(
      Provider<MessagePresenter> mPresenterProvider) {
    return new MessageSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageSettingActivity instance) {
    com.melsavan.frame.base.BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
