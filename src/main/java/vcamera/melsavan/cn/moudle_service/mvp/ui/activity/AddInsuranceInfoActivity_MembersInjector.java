/*
 * Dagger members injector built from four providers. injectMembers writes the inherited fields
 * through the injectors of BaseActivity, LmkjBaseActivity and InsuranceDataListActivity, then sets
 * this activity's own choice adapter. Each field gets a fresh get() from its provider at the
 * moment it is written.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ChoiceInsuranceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.NearbyServiceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

/**
 * Injects what InsuranceDataListActivity takes (presenter, adapter, row list), then the choice
 * adapter.
 */
public final class AddInsuranceInfoActivity_MembersInjector implements MembersInjector<AddInsuranceInfoActivity> {
  private final Provider<NearbyServicePresenter> mPresenterProvider;

  private final Provider<NearbyServiceAdapter> mAdapterProvider;

  private final Provider<List<InsuranceDataEntity>> dataListProvider;

  private final Provider<ChoiceInsuranceAdapter> mChoiceInsuranceAdapterProvider;

  public AddInsuranceInfoActivity_MembersInjector(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<NearbyServiceAdapter> mAdapterProvider,
      Provider<List<InsuranceDataEntity>> dataListProvider,
      Provider<ChoiceInsuranceAdapter> mChoiceInsuranceAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.dataListProvider = dataListProvider;
    this.mChoiceInsuranceAdapterProvider = mChoiceInsuranceAdapterProvider;
  }

  /**
   * Gives the same object as the constructor and adds nothing else.
   */
  public static MembersInjector<AddInsuranceInfoActivity> create(
      Provider<NearbyServicePresenter> mPresenterProvider,
      Provider<NearbyServiceAdapter> mAdapterProvider,
      Provider<List<InsuranceDataEntity>> dataListProvider,
      Provider<ChoiceInsuranceAdapter> mChoiceInsuranceAdapterProvider) {
    return new AddInsuranceInfoActivity_MembersInjector(
        mPresenterProvider, mAdapterProvider, dataListProvider, mChoiceInsuranceAdapterProvider);
  }

  @Override
  public void injectMembers(AddInsuranceInfoActivity instance) {
    // mPresenter is set twice, at the BaseActivity and the LmkjBaseActivity level, and each line
    // makes its own get() call on the same provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The list activity's adapter and row list are set before this class's own field, using that
    // class's static injector methods.
    InsuranceDataListActivity_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    InsuranceDataListActivity_MembersInjector.injectDataList(instance, dataListProvider.get());
    injectMChoiceInsuranceAdapter(instance, mChoiceInsuranceAdapterProvider.get());
  }

  /**
   * Static, like the superclass injectors used above, so an injector of a subclass could set this
   * field the same way.
   */
  public static void injectMChoiceInsuranceAdapter(AddInsuranceInfoActivity instance,
      ChoiceInsuranceAdapter mChoiceInsuranceAdapter) {
    instance.mChoiceInsuranceAdapter = mChoiceInsuranceAdapter;
  }
}
