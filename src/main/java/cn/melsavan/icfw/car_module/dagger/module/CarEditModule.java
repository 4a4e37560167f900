/*
 * Supplies what the car details screen needs: its view, a sectioned list for an expandable info
 * adapter, and empty holders for licence, maintenance, insurance and warranty data. It also
 * supplies a Context, a permission helper and an image picker. The list is built from six
 * top-level sections, and getSubCarInfo expands each one into its rows. provideUserSettingAdapter
 * then receives that list along with the Context taken from the view. The fragment passed to the
 * constructor backs both RxPermissions (through its activity) and PictureSelector.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import android.content.Context;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarEditModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.CarLicenseData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.frame.di.scope.ActivityScope;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆全部信息
 *
 */
@Module
public class CarEditModule {
    /**
     * Returned as the view binding and also asked for the Context, so the Context comes from the
     * view, not the fragment.
     */
    CarContract.CarEditView view;
    /**
     * Gives RxPermissions its activity and is the owner passed to PictureSelector.create.
     */
    LmkjBaseFragment fragment;

    /**
     * Both arguments are stored as they are; nothing is read from them until a binding that needs
     * them is requested.
     */
    public CarEditModule(CarContract.CarEditView view, LmkjBaseFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @ActivityScope
    @Provides
    CarContract.CarEditView provideCarEditView() {
        return this.view;
    }

    /**
     * Builds one RecyclerViewData per entry of carInfoEnums, in that array's order, each holding
     * the rows from getSubCarInfo. Traced through, the list is: BasicInfo (true, 4 rows),
     * AnnualInfo (false, 6), QualityAssuranceInfo (false, 3), MaintenanceInfo (false, 4),
     * InsuranceInfo (false, 2), DeviceInfo (false, 1).
     */
    @ActivityScope
    @Provides
    List<RecyclerViewData> provideCarInfoRecyclerAdapterList() {
        List<RecyclerViewData> list = new ArrayList<>();
        // Reordering or removing entries here changes which groups the list holds and in what
        // order. An entry with no matching case in getSubCarInfo gets an empty row list.
        CarInfoDefine.CarInfoEnum[] carInfoEnums = {
            CarInfoDefine.CarInfoEnum.BasicInfo,
            CarInfoDefine.CarInfoEnum.AnnualInfo,
            CarInfoDefine.CarInfoEnum.QualityAssuranceInfo,
            CarInfoDefine.CarInfoEnum.MaintenanceInfo,
            CarInfoDefine.CarInfoEnum.InsuranceInfo,
            CarInfoDefine.CarInfoEnum.DeviceInfo
        };
        for (CarInfoDefine.CarInfoEnum cie : carInfoEnums) {
            List<CarInfoDisplayData> carInfoDisplayData = getSubCarInfo(cie);
            // Only the BasicInfo group is created with true as the third argument; every other
            // group gets false.
            if (cie == CarInfoDefine.CarInfoEnum.BasicInfo) {
                list.add(new RecyclerViewData(cie, carInfoDisplayData, true));
            } else {
                list.add(new RecyclerViewData(cie, carInfoDisplayData, false));
            }
        }
        return list;
    }

    /**
     * Maps a section to new display rows, each built from just its enum value. The rows keep the
     * order in which they are added. A section without a case, including any row-level enum passed
     * in, falls to default and returns an empty list.
     */
    List<CarInfoDisplayData> getSubCarInfo(CarInfoDefine.CarInfoEnum cie) {
        List<CarInfoDisplayData> list = new ArrayList<>();
        switch (cie) {
            case BasicInfo: {
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.DrivingPermit));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.PlateNumber));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.Type));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.carImg));
            }
            // Each case ends with a break after its block; dropping one would fall through and
            // append the next section's rows as well.
            break;
            case AnnualInfo: {
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.Vin));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.EngineNumber));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.ViolationInquiry));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.OperatingVehicles));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.RegistrationDate));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.AnnualInspection));
            }
            break;
            case QualityAssuranceInfo: {
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.QualityAssuranceBeginDate));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.QualityAssuranceTime));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.QualityAssuranceEndDate));
            }
            break;
            case MaintenanceInfo: {
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.TotalMileage));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.LastMaintenanceDate));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.LastMaintenanceMileage));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.MaintenanceMileageInterval));
            }
            break;
            case InsuranceInfo: {
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.InsuranceCompany));
                list.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.InsuranceDate));
            }
            break;
            case DeviceInfo: {
                CarInfoDisplayData data = new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.TerminalInfo);
                // The only row given a starting value, the unbound placeholder text; every other
                // row keeps whatever the CarInfoDisplayData constructor sets.
                data.setValue("未绑定");
                list.add(data);
            }

            break;
            default:
                break;
        }
        return list;
    }

    /**
     * Joins the Context from provideContext with the six-section list. Under the scope, the
     * adapter and any other injector of that list share one list object.
     */
    @ActivityScope
    @Provides
    CarInfoRecyclerAdapter provideUserSettingAdapter(Context context, List<RecyclerViewData> userSettingList) {
        return new CarInfoRecyclerAdapter(context, userSettingList);
    }

    /**
     * This and the next four providers each return a new empty object. Under the activity scope
     * each one is created once per component and shared by every injection point, so changes made
     * by one holder are visible to the others.
     */
    @ActivityScope
    @Provides
    CarData provideUserCarData() {
        return new CarData();
    }

    @ActivityScope
    @Provides
    CarMaintainData provideCarMaintainData() {
        return new CarMaintainData();
    }

    @ActivityScope
    @Provides
    CarInsuranceData provideCarInsuranceData() {
        return new CarInsuranceData();
    }

    @ActivityScope
    @Provides
    CarLicenseData provideCarLicenseData() {
        return new CarLicenseData();
    }


    @ActivityScope
    @Provides
    CarQualityAssuranceData provideCarQualityAssurance() {
        return new CarQualityAssuranceData();
    }

    /**
     * The Context is read from the view when this binding is first built.
     */
    @ActivityScope
    @Provides
    Context provideContext() {
        return view.getContext();
    }

    /**
     * Wraps the fragment's activity, which is read through getActivity when this binding is first
     * built.
     */
    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(fragment.getActivity());
    }

    /**
     * The picker is created for the fragment, not for its activity.
     */
    @ActivityScope
    @Provides
    PictureSelector providePictureSelectorMode() {
        return PictureSelector.create(this.fragment);
    }

    /**
     * Binds the contract to the injected CarEditModel unchanged.
     */
    @ActivityScope
    @Provides
    CarContract.CarEditModel provideCarEditModel(CarEditModel model) {
        return model;
    }

}
