/*
 * Fills a TerminalManagerActivity's injected fields from two providers, one for the presenter and
 * one for the terminal list. injectMembers sets the presenter through the injectors of both base
 * classes, asking the presenter provider once for each, and then assigns the list that the
 * activity's adapter will wrap.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class TerminalManagerActivity_MembersInjector implements MembersInjector<TerminalManagerActivity> {
  private final Provider<TerminalManagerPresenter> mPresenterProvider;

  private final Provider<List<TerminalData>> mTerminalDataListProvider;

  public TerminalManagerActivity_MembersInjector(Provider<TerminalManagerPresenter> mPresenterProvider, Provider<List<TerminalData>> mTerminalDataListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mTerminalDataListProvider = mTerminalDataListProvider;
  }

  public static MembersInjector<TerminalManagerActivity> create(Provider<TerminalManagerPresenter> mPresenterProvider, Provider<List<TerminalData>> mTerminalDataListProvider) {
    return new TerminalManagerActivity_MembersInjector(mPresenterProvider, mTerminalDataListProvider);
  }

  @Override
  public void injectMembers(TerminalManagerActivity instance) {
    // The presenter provider is called twice here; whether both calls return one instance depends
    // on that provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMTerminalDataList(instance, mTerminalDataListProvider.get());
  }

  /**
   * Writes the activity's field directly, which works only because mTerminalDataList is not
   * private.
   */
  public static void injectMTerminalDataList(TerminalManagerActivity instance,
      List<TerminalData> mTerminalDataList) {
    instance.mTerminalDataList = mTerminalDataList;
  }
}
