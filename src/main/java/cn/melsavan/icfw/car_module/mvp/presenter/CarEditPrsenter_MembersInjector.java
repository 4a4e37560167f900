/*
 * Fills the six non-constructor fields of an existing CarEditPrsenter. injectMembers pulls one
 * value from each stored provider and hands it to a static setter. The setters are plain field
 * assignments, and CarEditPrsenter_Factory also calls them directly after it constructs the
 * presenter. Because this class writes the fields directly, they must not be private in
 * CarEditPrsenter.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

import dagger.MembersInjector;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link CarEditPrsenter}.
 */
public final class CarEditPrsenter_MembersInjector implements MembersInjector<CarEditPrsenter> {
  /**
   * Held until injectMembers runs; create and the constructor only store them.
   */
  private final Provider<CarInfoRecyclerAdapter> mAdapterProvider;

  private final Provider<List<RecyclerViewData>> mDatasProvider;

  private final Provider<CarData> mCarDataProvider;

  private final Provider<CarMaintainData> mCarMaintainDataProvider;

  private final Provider<CarInsuranceData> mCarInsuranceDataProvider;

  private final Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider;

  public CarEditPrsenter_MembersInjector(
      Provider<CarInfoRecyclerAdapter> mAdapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<CarData> mCarDataProvider,
      Provider<CarMaintainData> mCarMaintainDataProvider,
      Provider<CarInsuranceData> mCarInsuranceDataProvider,
      Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mDatasProvider = mDatasProvider;
    this.mCarDataProvider = mCarDataProvider;
    this.mCarMaintainDataProvider = mCarMaintainDataProvider;
    this.mCarInsuranceDataProvider = mCarInsuranceDataProvider;
    this.mCarQualityAssuranceDataProvider = mCarQualityAssuranceDataProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
   */
  public static MembersInjector<CarEditPrsenter> create(
      Provider<CarInfoRecyclerAdapter> mAdapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<CarData> mCarDataProvider,
      Provider<CarMaintainData> mCarMaintainDataProvider,
      Provider<CarInsuranceData> mCarInsuranceDataProvider,
      Provider<CarQualityAssuranceData> mCarQualityAssuranceDataProvider) {
    return new CarEditPrsenter_MembersInjector(
        mAdapterProvider,
        mDatasProvider,
        mCarDataProvider,
        mCarMaintainDataProvider,
        mCarInsuranceDataProvider,
        mCarQualityAssuranceDataProvider);
  }

  @Override
  public void injectMembers(CarEditPrsenter instance) {
    // Each call asks every provider again, so calling it twice on one presenter replaces all six
    // fields with whatever the providers return the second time.
    injectMAdapter(instance, mAdapterProvider.get());
    injectMDatas(instance, mDatasProvider.get());
    injectMCarData(instance, mCarDataProvider.get());
    injectMCarMaintainData(instance, mCarMaintainDataProvider.get());
    injectMCarInsuranceData(instance, mCarInsuranceDataProvider.get());
    injectMCarQualityAssuranceData(instance, mCarQualityAssuranceDataProvider.get());
  }

  /**
   * Each static setter below overwrites its field with no null check, so a null from a provider is
   * stored as null.
   */
  public static void injectMAdapter(
      CarEditPrsenter instance, CarInfoRecyclerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMDatas(
      CarEditPrsenter instance, List<RecyclerViewData> mDatas) {
    // The list reference itself is stored rather than a copy, so later changes made through either
    // reference are seen by both.
    instance.mDatas = mDatas;
  }

  public static void injectMCarData(CarEditPrsenter instance, CarData mCarData) {
    instance.mCarData = mCarData;
  }

  public static void injectMCarMaintainData(
      CarEditPrsenter instance, CarMaintainData mCarMaintainData) {
    instance.mCarMaintainData = mCarMaintainData;
  }

  public static void injectMCarInsuranceData(
      CarEditPrsenter instance, CarInsuranceData mCarInsuranceData) {
    instance.mCarInsuranceData = mCarInsuranceData;
  }

  public static void injectMCarQualityAssuranceData(
      CarEditPrsenter instance, CarQualityAssuranceData mCarQualityAssuranceData) {
    instance.mCarQualityAssuranceData = mCarQualityAssuranceData;
  }
}
