/*
 * Fills TerminalAddActivity's injected fields. The presenter goes into both base-class presenter
 * fields, and then the terminal list goes in, which the activity later builds its adapter on. The
 * adapter itself is created by the activity and is not injected here.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class TerminalAddActivity_MembersInjector implements MembersInjector<TerminalAddActivity> {
  /**
   * get() is called once per base-class field, so two separate presenters result unless the
   * provider is scoped.
   */
  private final Provider<TerminalManagerPresenter> mPresenterProvider;

  private final Provider<List<TerminalData>> mTerminalDataListProvider;

  public TerminalAddActivity_MembersInjector(
      Provider<TerminalManagerPresenter> mPresenterProvider,
      Provider<List<TerminalData>> mTerminalDataListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mTerminalDataListProvider = mTerminalDataListProvider;
  }

  public static MembersInjector<TerminalAddActivity> create(
      Provider<TerminalManagerPresenter> mPresenterProvider,
      Provider<List<TerminalData>> mTerminalDataListProvider) {
    return new TerminalAddActivity_MembersInjector(mPresenterProvider, mTerminalDataListProvider);
  }

  @Override
  public void injectMembers(TerminalAddActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMTerminalDataList(instance, mTerminalDataListProvider.get());
  }

  /**
   * Replaces the list reference. It must be set before initActivity builds the adapter on it.
   */
  public static void injectMTerminalDataList(TerminalAddActivity instance,
      List<TerminalData> mTerminalDataList) {
    instance.mTerminalDataList = mTerminalDataList;
  }
}
