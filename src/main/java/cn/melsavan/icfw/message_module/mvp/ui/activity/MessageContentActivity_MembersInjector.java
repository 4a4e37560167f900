/*
 * Supplies a MessageContentActivity with its presenter: the injector holds a presenter provider,
 * and injectMembers writes a presenter into the presenter field declared by each of two base
 * activity classes.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import cn.melsavan.icfw.message_module.mvp.presenter.MessageContentPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageContentActivity_MembersInjector implements MembersInjector<MessageContentActivity> {
  /**
   * Source of presenters. get() is called once per base-class field, so the two fields hold one
   * shared instance only if this provider returns the same object each time.
   */
  private final Provider<MessageContentPresenter> mPresenterProvider;

  public MessageContentActivity_MembersInjector(
      Provider<MessageContentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageContentActivity> create(
      Provider<MessageContentPresenter> mPresenterProvider) {
    return new MessageContentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageContentActivity instance) {
    com.melsavan.frame.base.BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
