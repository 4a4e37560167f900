/*
 * Dagger MembersInjector that fills FenceListActivity's injected fields from three providers.
 * injectMembers sets the presenter first, through the injectors of both base activity classes, and
 * then sets the adapter and the fence list. The static inject methods can also set a single field
 * on their own.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceListPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceRecyclerAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FenceListActivity_MembersInjector implements MembersInjector<FenceListActivity> {
  private final Provider<FenceListPresenter> mPresenterProvider;

  private final Provider<FenceRecyclerAdapter> mAdapterProvider;

  private final Provider<List<Fence>> fenceListProvider;

  public FenceListActivity_MembersInjector(
      Provider<FenceListPresenter> mPresenterProvider,
      Provider<FenceRecyclerAdapter> mAdapterProvider,
      Provider<List<Fence>> fenceListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.fenceListProvider = fenceListProvider;
  }

  public static MembersInjector<FenceListActivity> create(
      Provider<FenceListPresenter> mPresenterProvider,
      Provider<FenceRecyclerAdapter> mAdapterProvider,
      Provider<List<Fence>> fenceListProvider) {
    return new FenceListActivity_MembersInjector(
        mPresenterProvider, mAdapterProvider, fenceListProvider);
  }

  @Override
  public void injectMembers(FenceListActivity instance) {
    // Each base-class injector makes its own get() call on the presenter provider. Whether both
    // receive one instance depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectFenceList(instance, fenceListProvider.get());
  }

  public static void injectMAdapter(
      FenceListActivity instance, FenceRecyclerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  /**
   * Assigns the package-private field directly, which only works from within the activity's
   * package.
   */
  public static void injectFenceList(FenceListActivity instance, List<Fence> fenceList) {
    instance.fenceList = fenceList;
  }
}
