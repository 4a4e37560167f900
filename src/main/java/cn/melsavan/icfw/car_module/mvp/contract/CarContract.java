/*
 * Declares, screen by screen, the Model and View interfaces of the car module's MVP layers. Model
 * methods return RxJava Observables of server responses, or of CacheResult-wrapped Equipment read
 * from a local store. View methods receive the values to display. Several views give their methods
 * empty defaults, so a screen overrides only the callbacks it uses. CarHomeMapModel repeats most
 * of CarHomeModel, and ControlModel extends it with exactly the three calls it leaves out, so
 * ControlModel ends up with the same method set as CarHomeModel.
 */
package cn.melsavan.icfw.car_module.mvp.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.CarAppealData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.ControlAppointmentData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarApplyData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.CreateFenceResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.EditFenceResponse;
import cn.melsavan.icfw.domain.response.FenceMonitorCarsResponse;
import cn.melsavan.icfw.domain.response.ListAreaResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarByStoreResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.domain.response.ListIntelligentTerminalResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarAppealResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.QueryFenceListResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryMoveCarMobileResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;
import cn.melsavan.icfw.domain.response.ListControlAppointmentResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.melsavan.commonres.view.pickerview.picker.TimePicker;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import entity.TagData;

import http.response.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 定义 Contract 接口类规范了一个功能模块的 Model 层, View 层和 Preseater 层所需实现的方法
 * 并且可以很方便的让我们看到某个页面的所有逻辑, 省去了写文档和到处找实现类的麻烦
 */
public interface CarContract {
    /**
     * showIconList takes CarImgData entries, not the QueryCarIconResponse that ListCarIconModel
     * emits, so the list is pulled out of the response before it reaches the view.
     */
    interface ListCarIconView extends IView {
        void showIconList(List<CarImgData> list);
    }

    interface ListCarIconModel extends IModel {
        /**
         * Takes no arguments, so the icon query has no filter parameter.
         */
        Observable<QueryCarIconResponse> queryCarIconList();
    }

    interface DriveStatisticalAnalysisView extends IView {
        /**
         * Receives the date already formatted as a String.
         */
        void updateDate(String date);

        /**
         * The listener is handed through, so the picked time goes to the caller's callback rather
         * than being returned by this method.
         */
        void showTimePicker(int type, String date, TimePicker.OnTimeSelectListener listener);

        void showMessage(int message);
    }

    /**
     * equipmentType and equipmentId together name the device, the same pair used by the queries in
     * CarHomeModel.
     */
    interface DriveStatisticalAnalysisModel extends IModel {
        /**
         * Times and type are passed as plain strings.
         */
        Observable<DrivingStatisticsResponse> queryDrivingStatistics(String equipmentType, String equipmentId, String beginTime, String endTime, String type);
    }

    /**
     * No View in this contract pairs with this model. Create and update take a whole
     * ControlAppointmentData. Delete takes a list of ids, so several records go in one request.
     */
    interface CarAppointmentModel extends IModel {
        Observable<ListControlAppointmentResponse> queryControlAppointment(String id, boolean isCar);//查询远程控车预约列表

        Observable<BaseResponse> createControlAppointment(ControlAppointmentData appointment);//创建远程控车预约记录

        Observable<BaseResponse> deleteControlAppointment(List<String> appointmentIdList);//删除远程控车预约记录

        Observable<BaseResponse> updateControlAppointment(ControlAppointmentData appointment);//修改远程控车预约记录

    }

    /**
     * The two callbacks differ in shape. showListCar gets the whole ListCarResponse, while
     * showListStoreCar gets only the CarData list, so the store path is unwrapped before it
     * reaches the view.
     */
    interface CarManagerView extends IView {
        /**
         * 更新车辆列表
         *
         * @param response
         */
        void showListCar(ListCarResponse response);

        void showListStoreCar(List<CarData> carDatas);
    }

    interface CarManagerModel extends IModel {
        Observable<ListCarResponse> queryCarList();

        /**
         * Limited to one store by storeId, unlike queryCarList, which takes no argument.
         */
        Observable<ListCarByStoreResponse> queryStoreCarList(String storeId);
    }

    /**
     * Going by the comments, updateRecords replaces the shown list and loadMoreRecords appends to
     * it. loadedCount comes with the appended batch.
     */
    interface CarDrivingRecordView extends IView {
        /**
         * 更新用车记录列表视图
         * @param records
         */
        void updateRecords(List<DrivingRecordData> records);

        /**
         * 追加新的用车记录到尾部
         * @param records
         */
        void loadMoreRecords(List<DrivingRecordData> records, int loadedCount);
    }

    interface CarDrivingRecordModel extends IModel {

        /**
         * The index and count are passed as strings.
         */
        Observable<ListDrivingRecordResponse> queryDrivingRecordList(String equipmentType, String equipmentId, String index, String count);

        /**
         * Returns only a BaseResponse, so no record data comes back from creating one.
         */
        Observable<BaseResponse> makeDrivingRecord(String equipmentType, String equipmentId, String type, String channelType);

        Observable<ListCarApplyResponse> deleteDrivingRecord(List<String> ids);

        /**
         * Equipment comes from the local database for an equipment type and id, wrapped in
         * CacheResult.
         */
        Observable<CacheResult<Equipment>> getEquipmentDataFromDbByCarId(String type, String id);

    }

    /**
     * The two success callbacks carry no argument. Only showCarAppeal hands the view an appeal.
     */
    interface CarAppealView extends IView {
        /**
         * 显示申诉信息
         *
         * @param carAppealData
         */
        void showCarAppeal(CarAppealData carAppealData);

        /**
         * 显示申诉成功页面
         */
        void applyScuess();

        /**
         * 显示取消申诉成功页面
         */
        void cancelScuess();
    }

    /**
     * Appeals are looked up by equipment number. Creating and cancelling one each take a whole
     * CarAppealData.
     */
    interface CarAppealModel extends IModel {
        Observable<QueryCarAppealResponse> queryCarAppeal(String equipmentNo);

        /**
         * Uploads the files at the given paths for one type in a single request.
         */
        Observable<UploadResponse> uploadFiles(String type, List<String> paths);

        Observable<BaseResponse> createCarAppeal(CarAppealData carAppealData);

        Observable<BaseResponse> cancelAppeal(CarAppealData appealData);
    }

    /**
     * Agreeing and rejecting both act on a single applyId and return the same
     * AgreeCarApplyResponse type, so one response handler can serve both.
     */
    interface CarPrivacySettingModel extends IModel {
        Observable<ListCarApplyResponse> loadCarApplyList(String carId);

        Observable<AgreeCarApplyResponse> agreeCarApply(String applyId);

        Observable<AgreeCarApplyResponse> rejectCarApply(String applyId);
    }

    interface CarPrivacySettingView extends IView {
        /**
         * The applications arrive already split into unauthorized, authorized and become-owner
         * lists. The grouping is done before this call.
         */
        void loadCarAppliyList(List<CarApplyData> unauthorizedApplys, List<CarApplyData> authorizedApplys, List<CarApplyData> beCarOwnerApplys);
    }

    /**
     * The queries form a chain. Brands need no input, series need a brandId, and types need both a
     * brandId and a systemId, so a brand has to be chosen before series or types can be loaded.
     */
    interface CarSelectAtyModel extends IModel {

        Observable<QueryCarBrandResponse> queryCarBrand();

        Observable<QueryCarTypeResponse> queryCarType(String brandId, String systemId);

        Observable<QueryCarSeriesResponse> queryCarSeries(String brandId);
    }

    interface CarSelectAryView extends IView {

        void showCarBrandList(List<CarBrandData> carBrandList);

        void showCarTypeList(List<TypeData> carTypeList);

        void showCarSeriesList(List<SeriesData> carSeriesList);

        /**
         * Receives brand, series and type together, so the whole selection is delivered in one
         * call.
         */
        void selectCarType(CarBrandData carBrandData, SeriesData carSeriesData, TypeData carTypeData);
    }

    /**
     * addCar and editCar take the same four parts: car, maintenance, insurance and
     * quality-assurance data. addFriendCar sends only the CarData.
     */
    interface CarEditModel extends IModel {
        Observable<AddCarResponse> addCar(CarData carData, CarMaintainData maintainData, CarInsuranceData insuranceData, CarQualityAssuranceData qualityAssuranceData);

        Observable<AddCarResponse> addFriendCar(CarData carData);

        /**
         * An apply request needs both a type and the car's id.
         */
        Observable<BaseResponse> createCarApply(String type, String carId);

        Observable<EditCarResponse> editCar(CarData carData, CarMaintainData maintainData, CarInsuranceData insuranceData, CarQualityAssuranceData qualityAssuranceData);

        Observable<RemoveCarResponse> removeCar(String carId);

        Observable<UploadResponse> uploadPic(String type, List<String> paths);

        /**
         * 查询车辆信息
         *
         * @param type
         * @param carId
         * @return
         */
        Observable<QueryCarInfoResponse> queryCarInfo(String type, String carId);

        /**
         * Keyed by a check-area id and number rather than by a car.
         */
        Observable<QueryCarCheckExpireResponse> QueryCarCheckExpire(String carCheckAreaId, String carCheckAreaNo);

    }

    /**
     * Every callback has an empty default, so an implementer overrides only what it needs.
     * Skipping an override makes the matching event silently do nothing.
     */
    interface CarEditView extends IView {
        default void addCarScuess() {

        }

        default void removeCarScuess() {

        }

        default void editCarScuess() {

        }

        /**
         * 申请车辆所有者成功
         */

        default void applayOwnerScuess() {

        }

        default void refreshBtn() {

        }

        //申诉
        default void appeal(CarData appealData) {

        }

        /**
         * 添加好友车辆成功
         */
        default void applayFriendCarScuess() {

        }

        /**
         * Returns null unless overridden, so code that calls it through this interface must handle
         * a null Context.
         */
        default Context getContext() {
            return null;
        }
    }

    /**
     * Combines network queries keyed by equipmentType and equipmentId with lookups that return
     * Equipment wrapped in CacheResult, either asynchronously or directly.
     */
    interface CarHomeModel extends IModel {
        // 车辆状态查询
        Observable<QueryCarStateExResponse> queryCarState(String equipmentType, String equipmentId);

        // 获取用车分析
        Observable<DrivingStatisticsResponse> loadRecentDriveInfo(String equipmentType, String equipmentId);

        // 获取最新一次上传轨迹点
        Observable<QueryCarTrackResponse> queryTrack(String carId);
        /**
         * The latest track is keyed by equipment type and id, not carId. queryTrack
         * above takes carId.
         */
        Observable<QueryLatestCarTrackResponse> LoadLatestCarTrack(String equipmentType, String equipmentId);

        // 车辆故障信息查询
        Observable<QueryCarFaultRecordLatestResponse> loadLatestCarFaultInfo(String equipmentType, String equipmentId);

        //远程控车
        Observable<CarControlResponse> carControl(String equipmentType, String equipmentId, String controlType, String command);

        //车辆位置查找
        Observable<CarControlResponse> findCar(String equipmentType, String equipmentId);

        //取消SOS
        Observable<BaseResponse> cancelSos(String equipmentType, String equipmentId);

        //发起车辆体检
        Observable<BaseResponse> startCarCheck(String equipmentType, String equipmentId, String checkType);

        /**
         * 获取车辆详情信息
         *
         * @param carId
         * @return
         */
        Observable<QueryCarResponse> queryCarInfo(String carId);

        /**
         * The begin and end times are strings.
         */
        Observable<QueryCarFaultListResponse> queryCarFaultList(String equipmentType, String equipmentId, String userId, String beginTime, String endTime);

        /**
         * Takes the same equipmentType and equipmentId pair as the state and fault queries.
         */
        Observable<QueryCarAbilityResponse> queryCarAbility(String equipmentType, String equipmentId);

        /**
         * The body states go out with the request alongside the category.
         */
        Observable<QueryCarShowResponse> queryCarShow(String category, List<BodyState> bodyStates);

        /**
         * 围栏查询
         *
         * @param fenceId
         * @return
         */
        Observable<QueryFenceResponse> queryFence(String fenceId);

        Observable<QueryCarControlStateResponse> queryBodyStates(String equipmentType, String equipmentId);

        Observable<FenceMonitorCarsResponse> loadMonitorEquipment(String fenceId);

        Observable<ListCarStateResponse> queryCarStateList();

        /**
         * Asynchronous counterpart of getEquipmentByPrimaryKey: it takes the same key, and the
         * result arrives through the Observable.
         */
        Observable<CacheResult<Equipment>> getEquipmentFromDbAnsy(String primaryKey);

        /**
         * Returns its CacheResult directly, so the calling thread waits until the lookup finishes.
         * Keep it off the main thread if the lookup does I/O.
         */
        CacheResult<Equipment> getEquipmentByPrimaryKey(String primaryKey);

        /**
         * Takes the same primary key and yields the same CacheResult<Equipment> shape as the local
         * lookups, so their results can be handled alike.
         */
        Observable<CacheResult<Equipment>> queryStateAndAbility(String primaryKey);

        // 从数据库获取终端列表
        Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal();

        // 更新终端列表
        Observable<CacheResult<List<Equipment>>> loadEquipmentRemote();

        /**
         * Takes no arguments, unlike queryTerminalInfo, which asks about one terminal by id.
         */
        Observable<ListIntelligentTerminalResponse> listIntelligentTerminal();

        // 查询终端信息
        Observable<QueryTerminalResponse> queryTerminalInfo(String terminalId);
    }

    /**
     * Combines ControlView's state callbacks (SOS, lock, voltage, GPS, hand brake) with
     * CarHomeMapView's map callbacks. updateVehicleImg here takes BodyState values, whereas
     * ControlView's version takes image ids and URLs.
     */
    interface CarHomeView extends IView {
        void updateSos(boolean currentSos);

        void updateLock(boolean afterLock);

        void updateVoltage(String currentVoltage);

        /**
         * 功能矩阵设置
         */
        void updateFunctionGrid();

        /**
         * 设置车辆健康状态异常数据显示
         */
        void refreshExceptionData(String voltage);

        void updateGPS(boolean currentGPS);

        void updateVehicleImg(List<BodyState> bodyStates);

        void updateHandBreak(boolean afterPython);

        /**
         * 刷新车辆信息以及车辆状态
         */
        default void refreshCarInfo(CarData car) {

        }

        // 获取用车分析
        void refreshRecentDriveInfo(DrivingStatisticsResponse data);

        void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse data);

        /**
         * Receives the Equipment list as a whole, the same element type that
         * loadEquipmentFromLocal and loadEquipmentRemote wrap in CacheResult.
         */
        void updateEquipments(List<Equipment> equipments);

        void showCarPosition(Equipment equipment);
    }

    /**
     * Has the same signatures as CarHomeModel minus queryCarShow, queryBodyStates and cancelSos.
     * ControlModel adds those three back.
     */
    interface CarHomeMapModel extends IModel {
        // 获取用车分析
        Observable<DrivingStatisticsResponse> loadRecentDriveInfo(String equipmentType, String equipmentId);

        Observable<QueryCarTrackResponse> queryTrack(String carId);

        Observable<QueryLatestCarTrackResponse> LoadLatestCarTrack(String equipmentType, String equipmentId);

        Observable<QueryCarFaultRecordLatestResponse> loadLatestCarFaultInfo(String equipmentType, String equipmentId);

        Observable<QueryCarResponse> queryCarInfo(String carId);

        Observable<QueryCarAbilityResponse> queryCarAbility(String equipmentType, String equipmentId);

        Observable<QueryCarFaultListResponse> queryCarFaultList(String equipmentType, String equipmentId, String userId, String beginTime, String endTime);

        Observable<CarControlResponse> carControl(String equipmentType, String equipmentId, String controlType, String command);

        /**
         * 车辆位置查找
         *
         * @param equipmentType
         * @param equipmentId
         * @return
         */
        Observable<CarControlResponse> findCar(String equipmentType, String equipmentId);

        Observable<BaseResponse> startCarCheck(String equipmentType, String equipmentId, String checkType);

        /**
         * 询车辆状态列表
         *
         * @return
         */
        Observable<ListCarStateResponse> queryCarStateList();

        /**
         * 查询车辆状态 根据类型
         *
         * @param equipmentType
         * @param equipmentId
         * @return
         */
        Observable<QueryCarStateExResponse> queryCarState(String equipmentType, String equipmentId);

        Observable<CacheResult<Equipment>> getEquipmentFromDbAnsy(String primaryKey);

        CacheResult<Equipment> getEquipmentByPrimaryKey(String primaryKey);

        Observable<CacheResult<Equipment>> queryStateAndAbility(String primaryKey);

        // 从数据库获取终端列表
        Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal();

        // 更新终端列表
        Observable<CacheResult<List<Equipment>>> loadEquipmentRemote();

        Observable<ListIntelligentTerminalResponse> listIntelligentTerminal();

        // 查询终端信息
        Observable<QueryTerminalResponse> queryTerminalInfo(String terminalId);

        /**
         * 围栏查询
         *
         * @param fenceId
         * @return
         */
        Observable<QueryFenceResponse> queryFence(String fenceId);

        Observable<FenceMonitorCarsResponse> loadMonitorEquipment(String fenceId);
    }

    /**
     * These are the same map callbacks found at the end of CarHomeView. Only refreshCarInfo has a
     * default, and the rest must be implemented.
     */
    interface CarHomeMapView extends IView {
        // 获取用车分析
        void refreshRecentDriveInfo(DrivingStatisticsResponse data);

        void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse data);

        void updateEquipments(List<Equipment> equipments);

        void showCarPosition(Equipment equipment);

        default void refreshCarInfo(CarData carData) {

        }
    }

    //控制车辆模块的model接口
    interface ControlModel extends CarHomeMapModel {
        /**
         * With these three, ControlModel declares the same signatures as CarHomeModel, though the
         * two interfaces are not related by type.
         */
        Observable<QueryCarShowResponse> queryCarShow(String category, List<BodyState> bodyStates);

        Observable<QueryCarControlStateResponse> queryBodyStates(String equipmentType, String equipmentId);

        Observable<BaseResponse> cancelSos(String equipmentType, String equipmentId);

    }

    /**
     * Receives the FenceMonitorCarsResponse unchanged, the type that loadMonitorEquipment emits
     * for a fence id.
     */
    interface MultiCarSelectedView extends IView {
        void updateAllCarDatas(FenceMonitorCarsResponse data);
    }


    //控制车辆模块的view接口
    interface ControlView extends IView {
        void updateSos(boolean currentSos);

        void updateLock(boolean afterLock);

        void updateVoltage(String currentVoltage);

        /**
         * 功能矩阵设置
         */
        void updateFunctionGrid();

        /**
         * 设置车辆健康状态异常数据显示
         */
        void refreshExceptionData(String voltage);

        void updateGPS(boolean currentGPS);

        /**
         * Takes image identifiers and URLs that are already resolved. CarHomeView.updateVehicleImg
         * instead takes the BodyState list.
         */
        void updateVehicleImg(int[] bodyStateImages, List<String> imgUrls);

        void updateHandBreak(boolean currentHandBreak);
    }

    //控制车辆View_Map界面
    interface ControlMapView extends IView {
        /**
         * Receives a CarStateParser rather than separate flags, so the view reads the state values
         * out of the parser itself.
         */
        void updateCarState(CarStateParser parser);
    }


    /**
     * createFence and updateFence take a FenceInfo. The area list, the detail and deletion are
     * each keyed by a fence id.
     */
    interface ListFenceModel extends IModel {

        Observable<ListAreaResponse> getListArea(String fenceId);

        Observable<QueryFenceListResponse> getFenceList();

        Observable<EditFenceResponse> updateFence(FenceInfo fenceData);

        Observable<CreateFenceResponse> createFence(FenceInfo fenceInfo);

        Observable<BaseResponse> deleteFence(String fenceId);

        Observable<QueryFenceResponse> getFenceDetailData(String fenceId);

    }

    interface ListFenceView extends IView {
        void showFenceStatistics(List<FenceData> datas);

    }

    /**
     * All callbacks have empty defaults. saveFenceScuess hands back the saved FenceData, while
     * deleteFenceScuess gets only the id.
     */
    interface FenceEditview extends IView {
        default void showAreaList(List<AreaData> datas) {

        }

        default void showFenceDetail(FenceData data) {

        }

        default void saveFenceScuess(FenceData data) {

        }

        default void deleteFenceScuess(String fenceId) {

        }

        default void showMapArea(FenceData fence) {

        }

        /**
         * Takes two FenceRegionAreaData values: the parent region and the region itself.
         */
        default void showRegionAreaData(FenceRegionAreaData parentRegion, FenceRegionAreaData region) {

        }

    }

    /**
     * Has no defaults, so a map screen must implement every method. The car position arrives as
     * longitude and latitude strings.
     */
    interface IFenceOnMapView extends IView {
        /**
         * 地图中展示围栏界面
         *
         * @param type
         * @param area
         */
        void showFenceOnMap(int type, FenceAreaData area);

        /**
         * 显示车辆位置
         *
         * @param longitude
         * @param latitude
         */
        void showCarPositionOnMap(String longitude, String latitude);

        /**
         * 地图上显示本地位置
         */
        void showLocaltionOnMap();

        /**
         * 设置当前围栏是否可编辑
         *
         * @param editable
         * @param stringId
         */
        void setEditable(boolean editable, int stringId);

        void backToPreView();

        void saveFence();
    }

    /**
     * Times and the time type are all passed as strings.
     */
    interface ListTrackModel extends IModel {
        /**
         * loadCarTrackList and mergeTrack take the same five arguments, so one set of query values
         * can drive both the list and the merged track.
         */
        Observable<QueryCarTrackListResponse> loadCarTrackList(String equipCodeWay, String equipCodeValue, String startTime, String endTime, String timeType);

        Observable<QueryCarTrackMergeResponse> mergeTrack(String equipCodeWay, String equipCodeValue, String startTime, String endTime, String timeType);

    }

    /**
     * showTrackInfo takes the list together with a merged track. The other two callbacks cover a
     * merged track on its own and the case where there is none.
     */
    interface ListTrackView extends IView {
        void showTrackInfo(List<CarTrackData> list, CarTrackData merTrack);

        void showMergeTrackInfo(CarTrackData merTrack);

        void showNoMergeTrackInfo();
    }

    /**
     * The move-car number is found by carId. robotLogin takes a mobile number and returns only a
     * BaseResponse.
     */
    interface CarMapTitleModel extends IModel {

        Observable<QueryMoveCarMobileResponse> queryMoveCarMobile(String carId);

        Observable<BaseResponse> robotLogin(String mobile);
    }

    interface CarMapTitleView extends IView {

        void showMoveCarCode(String moveCarCode);

        void toTel(String mobile);

        void toLogin();

        void createRobotRecordSuccess();

        void updateCommunityTags(List<TagData> tags);
    }


    /**
     * Supplies the FragmentManager and Context that dialogs need. Unlike CarEditView.getContext,
     * neither method has a default.
     */
    interface CarCheckView extends IView {
        FragmentManager getDialogManager();

        Context getContext();
    }

}
