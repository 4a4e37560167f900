/*
 * Fills the injected fields of a MultiCarSelectedActivity from three providers: the presenter, the
 * list adapter and the row list. injectMembers first sets the presenter through the two base-class
 * injectors, then the activity's own mAdapter and mList. Each static inject method assigns a
 * single field and can also be called on its own.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.MultiCarSelectedPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MultiCarSelectedActivity_MembersInjector
    implements MembersInjector<MultiCarSelectedActivity> {
  private final Provider<MultiCarSelectedPresenter> mPresenterProvider;

  private final Provider<MultiSelectedCarAdapter> mAdapterProvider;

  private final Provider<List<CarSelectItem>> mListProvider;

  /**
   * Only the providers are stored here; no value is fetched until injectMembers runs.
   */
  public MultiCarSelectedActivity_MembersInjector(
      Provider<MultiCarSelectedPresenter> mPresenterProvider,
      Provider<MultiSelectedCarAdapter> mAdapterProvider,
      Provider<List<CarSelectItem>> mListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mListProvider = mListProvider;
  }

  public static MembersInjector<MultiCarSelectedActivity> create(
      Provider<MultiCarSelectedPresenter> mPresenterProvider,
      Provider<MultiSelectedCarAdapter> mAdapterProvider,
      Provider<List<CarSelectItem>> mListProvider) {
    return new MultiCarSelectedActivity_MembersInjector(
        mPresenterProvider, mAdapterProvider, mListProvider);
  }

  @Override
  public void injectMembers(MultiCarSelectedActivity instance) {
    // get() is called separately for each base-class presenter field, so whether both fields hold
    // the same instance depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectMList(instance, mListProvider.get());
  }

  public static void injectMAdapter(
      MultiCarSelectedActivity instance, MultiSelectedCarAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMList(MultiCarSelectedActivity instance, List<CarSelectItem> mList) {
    instance.mList = mList;
  }
}
