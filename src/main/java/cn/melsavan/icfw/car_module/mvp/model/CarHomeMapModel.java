/*
 * Fetches car and terminal data for the home map screen from HTTP endpoints and a local Realm
 * store, and hands every result back as an RxJava Observable. Most methods build a GET request
 * with the repository manager's HTTP helper, add its common parameters and an id under a key
 * chosen by the equipment type, and parse the reply into a response class; check and control
 * commands are POSTed as JSON instead. loadEquipmentRemote chains three steps:
 * listIntelligentTerminal merges the car list with the user's terminals into one Equipment list,
 * the state list is merged in by id, and the result is saved to Realm. queryStateAndAbility
 * refreshes one device in a similar way and falls back to the Realm copy when anything fails.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalStateData;
import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;
import cn.melsavan.icfw.car_module.mvp.model.response.myTerimals.TerminalListResponse;
import cn.melsavan.icfw.domain.request.carControl.CarControlInfo;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.FenceMonitorCarsResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.ListIntelligentTerminalResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalResponse;
import cn.melsavan.icfw.module_h5.mvp.model.apiResult.CarCheckApiResult;
import cn.melsavan.icfw.realm.RealmManager;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.melsavan.commonservice.car.StartCarCheckInfo;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * 车主页地图模块
 * ================================================
 */
public class CarHomeMapModel extends BaseModel implements CarContract.CarHomeMapModel {

    /**
     * CarHomeMapModel_Factory builds this model. BaseModel holds the repository manager as
     * mRepositoryManager, and every request method below takes its HTTP helper from there.
     */
    @Inject
    public CarHomeMapModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<DrivingStatisticsResponse> loadRecentDriveInfo(String equipmentType, String equipmentId) {
        // Covers only the current day by the device clock: a date string D becomes the range "D
        // 00:00:00" to "D 23:59:59".
        String now = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
        String beginTime = now + " 00:00:00";
        String endTime = now + " 23:59:59";
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();

        // The equipment id goes under the key that RestfulStore picks for the equipment type, and
        // type is sent as an empty string.
        return lmkjHttpUtil.get(RestfulStore.getDrivingStaticsUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .params("beginTime", beginTime)
                .params("endTime", endTime)
                .params("type", "")
                .execute(DrivingStatisticsResponse.class);
    }

    /**
     * One response holds own-car, other-car and terminal states; loadEquipmentRemote reads all
     * three lists.
     */
    @Override
    public Observable<ListCarStateResponse> queryCarStateList() {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getListCarStateUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .execute(ListCarStateResponse.class);
    }

    /**
     * Gets the state of a single device. queryStateAndAbility zips this with queryCarAbility for
     * the same type and id.
     */
    @Override
    public Observable<QueryCarStateExResponse> queryCarState(String equipmentType, String equipmentId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getCarStateUrl()).params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId).execute(QueryCarStateExResponse.class);
    }

    /**
     * Local counterpart of loadEquipmentRemote, which saves its merged list through the same
     * RealmManager.
     */
    @Override
    public Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal() {
        return RealmManager.getRealmManager().getLocalEquipments();
    }

    /**
     * Uses a fixed relative path instead of a RestfulStore URL. listIntelligentTerminal uses the
     * terminals both as standalone devices and as a source of terminal numbers for cars.
     */
    public Observable<TerminalListResponse> queryMyTerminals() {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return mRepositoryManager.obtainHttpUtil().get("terminal/myTerminals.jhtml").
                params(lmkjHttpUtil.getHttpParams()).
                execute(TerminalListResponse.class);
    }

    /**
     * The reply splits cars into own and other lists, and listIntelligentTerminal converts both.
     */
    public Observable<ListCarResponse> queryCarList() {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getListCarUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .execute(ListCarResponse.class);
    }

    @Override
    public Observable<ListIntelligentTerminalResponse> listIntelligentTerminal() {

        // zip needs one item from each request, so the merged list is emitted only after both
        // replies arrive, and an error in either request fails the whole result.
        return Observable.zip(queryCarList(), queryMyTerminals(), (carResponse, terminalResponse) -> {

            ListIntelligentTerminalResponse listResponse = new ListIntelligentTerminalResponse();
            // The merged response gets code "100" whatever the source codes were; a source with
            // any other code just adds nothing to the list.
            listResponse.setResultCode("100");

            List<Equipment> equipmentList = new ArrayList<>();
            // Cars go in first, own before other, because the terminal loop below looks up cars in
            // this same list by id.
            if (null != carResponse && carResponse.getResultCode() != null && carResponse.getResultCode().equals("100")) {
                /**
                 * 车辆为汽车，故produceType为0
                 */
                convertCarData(equipmentList, carResponse.getOwnCars(), "0");

                convertCarData(equipmentList, carResponse.getOtherCars(), "0");
            }

            // Terminals are used only with a "100" code and a non-null list; otherwise the list
            // holds just cars.
            if (null != terminalResponse && terminalResponse.getResultCode() != null && terminalResponse.getResultCode().equals("100")
                    && terminalResponse.getTerminals() != null) {
                for (TerminalData terminalData : terminalResponse.getTerminals()) {
                    // A terminal with no car id becomes its own entry with produce type "1" and
                    // its number as sn. A terminal with a car id only copies its number onto the
                    // first listed equipment with that id, and adds nothing if there is no match.
                    if (TextUtils.isEmpty(terminalData.getCarId())) {
                        //单独一个终端
                        Equipment equipment = new Equipment();
                        equipment.setId(terminalData.getId());
                        equipment.setTerminalData(terminalData);
                        equipment.setIsDefault(terminalData.getIsDefault());
                        equipment.setName(terminalData.getName());
                        equipment.setProduceType("1");
                        equipment.setSn(terminalData.getNumber());
                        equipmentList.add(equipment);
                    } else {
                        String carId = terminalData.getCarId();
                        for (Equipment equipment : equipmentList) {
                            if (equipment.getId().equals(carId)) {
                                equipment.setTerminalNumber(terminalData.getNumber());
                                break;
                            }
                        }
                    }
                }
            }

            listResponse.setTerminals(equipmentList);
            return listResponse;
        });
    }

    /**
     * Appends one Equipment per car, with the plate number used as both name and sn. A null list
     * adds nothing.
     */
    private void convertCarData(List<Equipment> equipmentList, List<CarData> carDatas, String produceType) {
        if (null != carDatas) {
            for (CarData carData : carDatas) {
                Equipment equipment = new Equipment();
                equipment.setId(carData.getId());
                equipment.setIsDefault(carData.getDefaultCar());
                equipment.setName(carData.getPlateNumber());
                equipment.setProduceType(produceType);
                equipment.setSn(carData.getPlateNumber());
                equipment.setTerminalNumber(carData.getTerminalNumber());
                equipmentList.add(equipment);
            }
        }
    }

    @Override
    public Observable<CacheResult<List<Equipment>>> loadEquipmentRemote() {

        // The requests run in order: the state list is fetched only after the merged equipment
        // list arrives. If either request fails, the chain ends without writing to Realm.
        return listIntelligentTerminal().flatMap(listIntelligentTerminalResponse -> {

            return queryCarStateList().flatMap(response -> {

                final List<Equipment> equipmentList = listIntelligentTerminalResponse.getTerminals();

                // States are indexed by id. Other cars are put in before own cars, so when both
                // lists hold the same id the own-car state overwrites it and wins.
                Map<String, CarStateData> carStateMap = new HashMap<>();

                if (response.getOtherCars() != null) {
                    for (CarStateData state : response.getOtherCars()) {
                        carStateMap.put(state.getId(), state);
                    }
                }

                if (response.getOwnCars() != null) {
                    for (CarStateData state : response.getOwnCars()) {
                        carStateMap.put(state.getId(), state);
                    }
                }

                // Terminal states get their own map, so a car and a terminal that share an id
                // cannot overwrite each other's state.
                Map<String, CarStateData> terminalStateMap = new HashMap<>();

                if (response.getTerminals() != null) {
                    for (TerminalStateData state : response.getTerminals()) {
                        terminalStateMap.put(state.getId(), state);
                    }
                }

                for (Equipment equipment : equipmentList) {
                    // Each entry gets its primary key before the save below. queryStateAndAbility
                    // later splits such a key back into type and id.
                    equipment.initPrimaryKey();//主键
                    // Equipment with no matching state keeps only the list data.
                    if (equipment.isCar()) {
                        CarStateData carState = carStateMap.get(equipment.getId());
                        if (carState != null) {
                            equipment.initState(carState);
                            equipment.setCarData(carState.getCar());
                        }
                    } else {
                        CarStateData terminalStateData = terminalStateMap.get(equipment.getId());
                        if (terminalStateData != null) {
                            equipment.initState(terminalStateData);
                            equipment.setTerminalData(terminalStateData.getTerminal());
                        }
                    }
                }

                // What gets wrapped and emitted is the list that RealmManager returns from the
                // save, not the local variable.
                return RealmManager.getRealmManager().saveEquipments(equipmentList).map(equipmentList1 -> {
                    CacheResult<List<Equipment>> cacheResult = new CacheResult<>();
                    cacheResult.setData(equipmentList1);
                    return cacheResult;

                });
            });


        });

    }

    /**
     * 查询车辆状态和车辆能力
     */
    @Override
    public Observable<CacheResult<Equipment>> queryStateAndAbility(String primaryKey) {
        // The primary key holds both the equipment type and the id, and these pick the id key used
        // by both requests below.
        String equipmentType = Equipment.getTypeByPrimaryKey(primaryKey);
        String equipmentId = Equipment.getIdByPrimaryKey(primaryKey);
        Observable<QueryCarAbilityResponse> queryCarAbilityResponseObservable = queryCarAbility(equipmentType, equipmentId);
        Observable<QueryCarStateExResponse> queryCarStateResponseObservable = queryCarState(equipmentType, equipmentId);
        // A new Equipment is built from the key instead of being loaded from Realm, so it holds
        // only the key fields and whatever the two responses fill in before updateEquipment
        // receives it.
        Equipment equipment = new Equipment();
        equipment.setProduceType(equipmentType);
        equipment.setId(equipmentId);
        equipment.initPrimaryKey();
        // The ability list starts empty so that the zip function can call addAll on it without a
        // null check.
        if (equipment.getTerminalAbilityDataRealmList() == null) {
            equipment.setTerminalAbilityDataRealmList(new RealmList<>());
        }

        // Both requests must emit before the equipment is filled. The zip function changes and
        // returns the same Equipment object created above.
        return Observable.zip(queryCarAbilityResponseObservable, queryCarStateResponseObservable, (carAbilityResponse, carStateResponse) -> {
            equipment.getTerminalAbilityDataRealmList().addAll(carAbilityResponse.getTerminals());

            // With no state, only the ability list is filled. With a state, isCar decides whether
            // the car or the terminal part supplies the data and the name.
            CarStateData carState = carStateResponse.getCarState();
            if (carState != null) {
                equipment.initState(carState);
                if (equipment.isCar()) {
                    equipment.setCarData(carState.getCar());
                    equipment.setName(carState.getCar().getPlateNumber());
                } else {
                    equipment.setTerminalData(carState.getTerminal());
                    equipment.setName(carState.getTerminal().getName());
                }
            }
            return equipment;

        }).flatMap(equipment1 -> {
            return RealmManager.getRealmManager().updateEquipment(equipment1);
        }).onErrorReturn(throwable -> {
            // Any error from either request, the zip function or the Realm update is replaced by
            // the locally stored equipment for the same key, so subscribers get the stored copy
            // instead of an error.
            return getEquipmentByPrimaryKey(primaryKey);
        });

    }

    /**
     * Synchronous Realm lookup. queryStateAndAbility also uses it as its error fallback.
     */
    @Override
    public CacheResult<Equipment> getEquipmentByPrimaryKey(String primaryKey) {
        return RealmManager.getRealmManager().getLocalEquipment(primaryKey);
    }

    /**
     * Observable form of the same primary-key lookup.
     */
    @Override
    public Observable<CacheResult<Equipment>> getEquipmentFromDbAnsy(String primaryKey) {
        return RealmManager.getRealmManager().getLocalEquipmentAnsy(primaryKey);
    }

    @Override
    public Observable<BaseResponse> startCarCheck(String equipmentType, String equipmentId, String checkType) {
        StartCarCheckInfo carCheckInfo = new StartCarCheckInfo(equipmentType,equipmentId);
        carCheckInfo.setType(checkType);
        // The request body is serialized with LmkjHttpUtil's shared Gson. The empty anonymous
        // CallClazzProxy subclass keeps both generic type arguments available at runtime, so the
        // reply is parsed through CarCheckApiResult and emitted as BaseResponse.
        String jsonStr = LmkjHttpUtil.gson.toJson(carCheckInfo);
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getEquimpentCheck()).upJson(jsonStr).execute(new CallClazzProxy<CarCheckApiResult<BaseResponse>, BaseResponse>(BaseResponse.class) {
        });
    }

    /**
     * Fault list for one device over a time range the caller gives. It is parsed through the same
     * CarCheckApiResult proxy as startCarCheck, and unlike the other queries it also sends userId.
     */
    @Override
    public Observable<QueryCarFaultListResponse> queryCarFaultList(String carType,String carId, String userId, String beginTime, String endTime) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();

        return lmkjHttpUtil.get(RestfulStore.getEquimpentFaultList())
                .params(lmkjHttpUtil.getHttpParams())
                .params("userId", userId)
                .params("beginTime", beginTime)
                .params("endTime", endTime)
                .params(RestfulStore.getEquipmentKey(carType), carId)
                .execute(new CallClazzProxy<CarCheckApiResult<QueryCarFaultListResponse>, QueryCarFaultListResponse>(QueryCarFaultListResponse.class) {
                });
    }

    /**
     * Sends the car id under the fixed key carId, not under the type-dependent equipment key.
     */
    @Override
    public Observable<QueryCarResponse> queryCarInfo(String carId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getQueryCarUrl())
                .params("carId", carId)
                .params(lmkjHttpUtil.getHttpParams())
                .execute(QueryCarResponse.class);
    }

    /**
     * Terminal lookup; the id is sent under the plain key id.
     */
    @Override
    public Observable<QueryTerminalResponse> queryTerminalInfo(String terminalId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getQueryTerminalUrl())
                .params("id", terminalId)
                .params(lmkjHttpUtil.getHttpParams())
                .execute(QueryTerminalResponse.class);
    }

    @Override
    public Observable<QueryFenceResponse> queryFence(String fenceId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getFenceUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("fenceId", fenceId)
                .execute(QueryFenceResponse.class);
    }

    @Override
    public Observable<QueryCarTrackResponse> queryTrack(String trackId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getTrackDataUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("trackId", trackId)
                .execute(QueryCarTrackResponse.class);
    }

    /**
     * Latest track of one device, found with the type-dependent id key.
     */
    @Override
    public Observable<QueryLatestCarTrackResponse> LoadLatestCarTrack(String equipmentType, String equipmentId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getLastTrackDataUrl())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .params(lmkjHttpUtil.getHttpParams())
                .execute(QueryLatestCarTrackResponse.class);
    }

    /**
     * Forwards to carControl with command "1" fixed.
     */
    @Override
    public Observable<CarControlResponse> findCar(String equipmentType, String equipmentId) {
        // 13: 寻车
        return carControl(equipmentType, equipmentId, "13", "1");
    }

    /**
     * queryStateAndAbility adds the terminals list from this reply to the equipment's ability
     * list.
     */
    @Override
    public Observable<QueryCarAbilityResponse> queryCarAbility(String equipmentType, String equipmentId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getAbilitiesUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .execute(QueryCarAbilityResponse.class);
    }

    @Override
    public Observable<QueryCarFaultRecordLatestResponse> loadLatestCarFaultInfo(String equipmentType, String equipmentId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getCarFaultUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .execute(QueryCarFaultRecordLatestResponse.class);
    }


    /**
     * @param equipmentType 设备类型
     * @param equipmentId   车辆id或终端id
     * @param controlType   控制类型，如 13: 寻车
     * @param command       控制指令
     */
    @Override
    public Observable<CarControlResponse> carControl(String equipmentType, String equipmentId, String controlType, String command) {

        Log.e(TAG, "carControl 111 = type = " + controlType);

        // The body is a CarControlInfo holding type, id, control type and command, sent as JSON.
        // The reply is parsed straight into CarControlResponse, without the CarCheckApiResult
        // wrapper that startCarCheck uses.
        CarControlInfo carControlInfo = new CarControlInfo(equipmentType, equipmentId);
        carControlInfo.setCommand(command);
        carControlInfo.setType(controlType);
        String jsonStr = LmkjHttpUtil.gson.toJson(carControlInfo);

        return mRepositoryManager.obtainHttpUtil()
                .postRequest(RestfulStore.getEquimpentControl())
                .upJson(jsonStr).execute(CarControlResponse.class);
    }

    /**
     * Sends the fence id as searchValue, while queryFence sends it as fenceId.
     */
    @Override
    public Observable<FenceMonitorCarsResponse> loadMonitorEquipment(String fenceId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getMonitorCarsUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("searchValue", fenceId)
                .execute(FenceMonitorCarsResponse.class);
    }

}
