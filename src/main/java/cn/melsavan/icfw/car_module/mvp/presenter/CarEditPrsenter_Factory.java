/*
 * Builds CarEditPrsenter for injection in two steps. The constructor takes the model and the view,
 * and the other six dependencies are then written into the new instance's fields through the
 * static helpers of CarEditPrsenter_MembersInjector, the same helpers its injectMembers uses. Each
 * get call asks every one of the eight providers once. newCarEditPrsenter runs only the
 * constructor and skips the field writes.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

import dagger.internal.Factory;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import javax.inject.Provider;

public final class CarEditPrsenter_Factory implements Factory<CarEditPrsenter> {
  /**
   * Providers for the two constructor arguments; the six below are used only after construction,
   * for field assignment.
   */
  private final Provider<CarContract.CarEditModel> modelProvider;

  private final Provider<CarContract.CarEditView> rootViewProvider;

  private final Provider<CarInfoRecyclerAdapter> mAdapterProvider;

  private final Provider<List<RecyclerViewData>> mDatasProvider;

  private final Provider<CarData> mCarDataProvider;

  private final Provider<CarMaintainData> mCarMaintainDataProvider;

  private final Provider<CarInsuranceData> mCarInsuranceDataProvider;

  private final Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider;

  public CarEditPrsenter_Factory(
      Provider<CarContract.CarEditModel> modelProvider,
      Provider<CarContract.CarEditView> rootViewProvider,
      Provider<CarInfoRecyclerAdapter> mAdapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<CarData> mCarDataProvider,
      Provider<CarMaintainData> mCarMaintainDataProvider,
      Provider<CarInsuranceData> mCarInsuranceDataProvider,
      Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mDatasProvider = mDatasProvider;
    this.mCarDataProvider = mCarDataProvider;
    this.mCarMaintainDataProvider = mCarMaintainDataProvider;
    this.mCarInsuranceDataProvider = mCarInsuranceDataProvider;
    this.mCarQualityAssuranceDataProvider = mCarQualityAssuranceDataProvider;
  }

  @Override
  public CarEditPrsenter get() {
    // Construction has to come first because the field writes need an instance, so any use of
    // those six fields inside the constructor would still see them unset.
    CarEditPrsenter instance =
        new CarEditPrsenter(modelProvider.get(), rootViewProvider.get());
    // The six fields are assigned in a fixed order: adapter, data list, car data, maintenance,
    // insurance, quality assurance.
    CarEditPrsenter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    CarEditPrsenter_MembersInjector.injectMDatas(instance, mDatasProvider.get());
    CarEditPrsenter_MembersInjector.injectMCarData(instance, mCarDataProvider.get());
    CarEditPrsenter_MembersInjector.injectMCarMaintainData(
        instance, mCarMaintainDataProvider.get());
    CarEditPrsenter_MembersInjector.injectMCarInsuranceData(
        instance, mCarInsuranceDataProvider.get());
    CarEditPrsenter_MembersInjector.injectMCarQualityAssuranceData(
        instance, mCarQualityAssuranceDataProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the eight providers; nothing is requested from them until
   * get runs.
   */
  public static CarEditPrsenter_Factory create(
      Provider<CarContract.CarEditModel> modelProvider,
      Provider<CarContract.CarEditView> rootViewProvider,
      Provider<CarInfoRecyclerAdapter> mAdapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<CarData> mCarDataProvider,
      Provider<CarMaintainData> mCarMaintainDataProvider,
      Provider<CarInsuranceData> mCarInsuranceDataProvider,
      Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider) {
    return new CarEditPrsenter_Factory(
        modelProvider,
        rootViewProvider,
        mAdapterProvider,
        mDatasProvider,
        mCarDataProvider,
        mCarMaintainDataProvider,
        mCarInsuranceDataProvider,
        mCarQualityAssuranceDataProvider);
  }

  /**
   * Builds the presenter from the model and view alone; the six injected fields are left as the
   * constructor leaves them, for the caller to set if needed.
   */
  public static CarEditPrsenter newCarEditPrsenter(
      CarContract.CarEditModel model, CarContract.CarEditView rootView) {
    return new CarEditPrsenter(model, rootView);
  }
}
