/*
 * Fills the activity's injected fields from Dagger providers. injectMembers sets the presenter
 * through both base-class injectors, then the terminal list and the adapter. The component built
 * in setupActivityComponent drives this through create and injectMembers.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalBindPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalBindAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class TerminalBindingActivity_MembersInjector
    implements MembersInjector<TerminalBindingActivity> {
  private final Provider<TerminalBindPresenter> mPresenterProvider;

  private final Provider<List<TerminalData>> mTerminalDataListProvider;

  private final Provider<TerminalBindAdapter> mAdapterProvider;

  public TerminalBindingActivity_MembersInjector(
      Provider<TerminalBindPresenter> mPresenterProvider,
      Provider<List<TerminalData>> mTerminalDataListProvider,
      Provider<TerminalBindAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mTerminalDataListProvider = mTerminalDataListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<TerminalBindingActivity> create(
      Provider<TerminalBindPresenter> mPresenterProvider,
      Provider<List<TerminalData>> mTerminalDataListProvider,
      Provider<TerminalBindAdapter> mAdapterProvider) {
    return new TerminalBindingActivity_MembersInjector(
        mPresenterProvider, mTerminalDataListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(TerminalBindingActivity instance) {
    // The presenter field is set once for each base class, with get() called separately for each
    // call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The list set here is the one initActivity later appends the caller's terminals to.
    injectMTerminalDataList(instance, mTerminalDataListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Writes straight into the package-visible field, so the field cannot be private.
   */
  public static void injectMTerminalDataList(
      TerminalBindingActivity instance, List<TerminalData> mTerminalDataList) {
    instance.mTerminalDataList = mTerminalDataList;
  }

  public static void injectMAdapter(
      TerminalBindingActivity instance, TerminalBindAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
