/*
 * Defines the two-sided contract for the vehicle-info edit screen. The presenter keeps the car,
 * insurance and maintenance records, which callers read through getters and change through setters
 * and change methods. It also runs the load, add, edit, remove, default-car and apply operations.
 * The view receives the outcomes through callbacks: a TreeMap of display strings plus flags after
 * a load, response objects after edit and remove, and notifications without data for add and apply
 * success.
 */
package cn.melsavan.icfw.car.carInfoEdit.contract;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * 车辆信息编辑页面MVP 协议接口内部类
 */
public interface CarInfoContract {

    interface ICarInfoAtyView extends BaseView {

        void showErrorMessage(String code, String message);

        /**
         * Load results arrive as a key-to-string TreeMap, so entries are ordered by key. showVin
         * is a boxed Boolean and can therefore be null, unlike the primitive priorityShow.
         */
        void onLoadCarInfoFinished(TreeMap<String, String> dateSource, boolean priorityShow,
                                   Boolean showVin);

        void onAddCarFinished();

        void onEditCarFinished(EditCarResponse editCarResponse);

        void onRemoveCarFinished(RemoveCarResponse removeCarResponse);

        void showPlaseDrivingRangeFristToast();

        void showOverspeedModeNumformatErrorToast();

        void showLastMaintenanceDrivingRangeMoreToast();

        void onCreateCarApplySuccess();
    }

    interface ICarInfoAtyPresenter extends BasePresenter {
        /**
         * 判断是否显示优先项
         */
        boolean getPriorityShow();

        /**
         * 加载车辆信息
         * */
        void loadCarInfo();

        /**
         * 加载车辆信息展示列表
         */
        List<CarInfoDisplayData> getDataList(boolean priorityShow);

        /**
         * Takes the CarData as an argument, so it can format any car's item and not only the one
         * held through setCarData.
         */
        String getBasicValueString(CarData carData, CarInfoDefine.CarInfoEnum item);

        /**
         * 修改车辆信息
         * @param key 修改项目
         * @param value 修改后值
         * */
        void changeCarInfo(String key, String value);

        /**
         * 修改车保险信息
         * @param key 修改项目
         * @param value 修改后值
         * */
        void changeInsuranceData(CarInfoDefine.CarInfoEnum key, String value);

        /**
         * 修改车维护提醒信息
         * @param key 修改项目
         * @param value 修改后值
         * */
        void changeMaintainData(CarInfoDefine.CarInfoEnum key, String value);

        /**
         * 增加车辆
         * */
        void addCar();

        /**
         * 修改车辆
         * */
        void editCar();

        /**
         * 设置默认车辆
         * */
        void setDefaultCar(String carId);

        /**
         * addCar, editCar, removeCar and createCarApply take no arguments, so the car, brand,
         * plate and other details must be put into the presenter through these setters before
         * those calls.
         */
        void setCarData(CarData carData);

        void setPlatNumberInfo(String platNumber, String vin);

        void setCarBrandInfo(CarBrandData carBrandData);

        void setCarSeriesInfo(String carSeriesName);

        void setCarModelInfo(String carModelName);

        void setInsuranceCompany(String carInsuranceCompany);

        void removeCar();

        /**
         * The parameters are ordered start date first, then end date.
         */
        boolean compareDate(Date startDate, Date endDate);

        void setTerminals(List<TerminalData> terminals);

        void setIsCreator(boolean isCreator);

        void createCarApply();

        void setCurrentCarId(String carId);

        CarData getCarData();

        void setCarIconInfo(String category, String iconName);

        /**
         * Returns the same key-to-string TreeMap type that onLoadCarInfoFinished delivers to the
         * view.
         */
        TreeMap<String,String> getResultMap();

        CarInsuranceData getCarInsuranceData();

        CarMaintainData getCarMaintainData();
    }
}
