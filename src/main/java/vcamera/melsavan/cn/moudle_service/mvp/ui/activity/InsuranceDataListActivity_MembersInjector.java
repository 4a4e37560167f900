/*
 * Injects an InsuranceDataListActivity's presenter, list adapter and row list from three Dagger
 * providers. injectMembers takes a value from each provider and writes it into the matching
 * activity field. The static setters let each field be set on its own.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.NearbyServiceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

@SuppressWarnings("unused")
public final class InsuranceDataListActivity_MembersInjector implements MembersInjector<InsuranceDataListActivity> {
  private final Provider<NearbyServicePresenter> mPresenterProvider;

  private final Provider<NearbyServiceAdapter> mAdapterProvider;

  private final Provider<List<InsuranceDataEntity>> dataListProvider;

  public InsuranceDataListActivity_MembersInjector(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<NearbyServiceAdapter> mAdapterProvider,
      Provider<List<InsuranceDataEntity>> dataListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.dataListProvider = dataListProvider;
  }

  public static MembersInjector<InsuranceDataListActivity> create(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<NearbyServiceAdapter> mAdapterProvider,
      Provider<List<InsuranceDataEntity>> dataListProvider) {
    return new InsuranceDataListActivity_MembersInjector(mPresenterProvider, mAdapterProvider, dataListProvider);
  }

  @Override
  public void injectMembers(InsuranceDataListActivity instance) {
    // The order is fixed: the presenter goes into the BaseActivity field, then, from a second get
    // call, into the LmkjBaseActivity field. The adapter and the row list follow.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    // The row list is whatever the provider returns, and refreshInsurance later clears and refills
    // this same object.
    injectDataList(instance, dataListProvider.get());
  }

  public static void injectMAdapter(InsuranceDataListActivity instance,
      NearbyServiceAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  /**
   * A plain assignment into the package-private field. The list itself is stored, not a copy, and
   * a null would be stored as is.
   */
  public static void injectDataList(InsuranceDataListActivity instance,
      List<InsuranceDataEntity> dataList) {
    instance.dataList = dataList;
  }
}
