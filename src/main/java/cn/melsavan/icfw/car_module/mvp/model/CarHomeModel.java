/*
 * Supplies the car home screen with Observables built from the app's HTTP helper and from the
 * local Realm store. Most methods are single requests. GET requests carry the common parameters
 * from getHttpParams, and POST requests send a JSON body built with LmkjHttpUtil.gson.
 * loadEquipmentRemote runs three requests: listIntelligentTerminal zips the car list with the
 * terminal list into one Equipment list, then queryCarStateList adds live state, and the merged
 * list is saved to Realm. queryStateAndAbility refreshes one equipment from its ability and state
 * requests and writes it back. If anything fails, it returns the stored copy instead.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarBodyStateInfo;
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
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalResponse;
import cn.melsavan.icfw.module_h5.mvp.model.apiResult.CarCheckApiResult;
import cn.melsavan.icfw.realm.RealmManager;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.melsavan.commonservice.car.BaseEquimpentInfo;
import com.melsavan.commonservice.car.StartCarCheckInfo;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CarHomeModel extends BaseModel implements CarContract.CarHomeModel {

    /**
     * Built by CarHomeModel_Factory; the repository manager passed to BaseModel is the
     * mRepositoryManager that every request method below uses to obtain its LmkjHttpUtil.
     */
    @Inject
    public CarHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Asks for driving statistics covering only the current calendar day: if today formats as D,
     * beginTime is "D 00:00:00" and endTime is "D 23:59:59". The id goes under the parameter name
     * returned by RestfulStore.getEquipmentKey(type), and the type parameter is always sent empty.
     */
    @Override
    public Observable<DrivingStatisticsResponse> loadRecentDriveInfo(String type, String id) {
        String today = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
        String todayStart = today + " 00:00:00";
        String todayEnd = today + " 23:59:59";
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<DrivingStatisticsResponse> observable = httpUtil.get(RestfulStore.getDrivingStaticsUrl()).params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(type), id).params("beginTime", todayStart).params("endTime", todayEnd).params("type", "")
                .execute(DrivingStatisticsResponse.class);
        return observable;
    }

    /**
     * Fetches state for all of the user's equipment in one call; loadEquipmentRemote reads its
     * ownCars, otherCars and terminals lists and matches them to equipment by id.
     */
    @Override
    public Observable<ListCarStateResponse> queryCarStateList() {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<ListCarStateResponse> observable = httpUtil.get(RestfulStore.getListCarStateUrl()).params(httpUtil.getHttpParams())
                .execute(ListCarStateResponse.class);
        return observable;
    }

    /**
     * State for a single equipment, keyed the same way as the other per-equipment requests;
     * queryStateAndAbility zips it with queryCarAbility.
     */
    @Override
    public Observable<QueryCarStateExResponse> queryCarState(String type, String id) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarStateExResponse> observable = httpUtil.get(RestfulStore.getCarStateUrl()).params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(type), id).execute(QueryCarStateExResponse.class);
        return observable;
    }

    /**
     * Returns the equipment list last saved by loadEquipmentRemote, in the same CacheResult shape
     * as the remote path, so callers can handle local and remote results alike.
     */
    @Override
    public Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal() {
        return RealmManager.getRealmManager().getLocalEquipments();
    }

    /**
     * Uses a fixed relative path rather than a RestfulStore URL and is not part of the contract;
     * listIntelligentTerminal is its caller here. The first helper instance supplies only the
     * common params, while the request itself is built on a second obtainHttpUtil() result.
     */
    public Observable<TerminalListResponse> queryMyTerminals() {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<TerminalListResponse> observable = mRepositoryManager.obtainHttpUtil().get("terminal/myTerminals.jhtml").params(httpUtil.getHttpParams())
                .execute(TerminalListResponse.class);
        return observable;
    }

    public Observable<ListCarResponse> queryCarList() {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<ListCarResponse> observable = httpUtil.get(RestfulStore.getListCarUrl()).params(httpUtil.getHttpParams())
                .execute(ListCarResponse.class);
        return observable;
    }

    /**
     * Zip waits for both lists, so an error from either request fails the whole result. A list
     * whose resultCode is not "100" contributes nothing, yet the combined response still reports
     * "100". Entries come in this order: own cars, other cars, then standalone terminals.
     */
    @Override
    public Observable<ListIntelligentTerminalResponse> listIntelligentTerminal() {
        return Observable.zip(queryCarList(), queryMyTerminals(), (listCarResponse, terminalListResponse) -> {
            ListIntelligentTerminalResponse resp = new ListIntelligentTerminalResponse();
            resp.setResultCode("100");
            List<Equipment> terminals = new ArrayList<>();
            // car
            if (listCarResponse!=null&&listCarResponse.getResultCode()!=null&&listCarResponse.getResultCode().equals("100")) {
                // Own and other cars are both tagged produceType "0"; standalone terminals added
                // below are tagged "1".
                convertCarData(terminals, listCarResponse.getOwnCars(), "0");
                convertCarData(terminals, listCarResponse.getOtherCars(), "0");
            }
            // terminal
            if (terminalListResponse!=null&&terminalListResponse.getResultCode()!=null&&terminalListResponse.getResultCode().equals("100")
                    &&terminalListResponse.getTerminals()!=null) {
                List<TerminalData> termRes = terminalListResponse.getTerminals();
                for (TerminalData t : termRes) {
                    // TextUtils.isEmpty treats both null and "" as "not bound", so such terminals
                    // become their own Equipment entries with the terminal number as sn.
                    if (TextUtils.isEmpty(t.getCarId())) {
                        Equipment terminal = new Equipment();
                        terminal.setId(t.getId());
                        terminal.setIsDefault(t.getIsDefault());
                        terminal.setName(t.getName());
                        terminal.setProduceType("1");
                        terminal.setSn(t.getNumber());
                        terminal.setTerminalData(t);
                        terminals.add(terminal);
                    } else {
                        // bound to a car: copy the terminal number onto that car
                        String carId = t.getCarId();
                        // Linear search over the entries added so far; only the first entry whose
                        // id equals the terminal's carId is updated. Example: a terminal with
                        // carId "7" sets terminalNumber on the entry with id "7". If no entry
                        // matches, the terminal is dropped from the list.
                        for (Equipment item : terminals) {
                            if (item.getId().equals(carId)) {
                                item.setTerminalNumber(t.getNumber());
                                break;
                            }
                        }
                    }
                }
            }
            resp.setTerminals(terminals);
            return resp;
        });
    }

    /**
     * Appends one Equipment per car; a null list adds nothing. The plate number serves as both
     * display name and sn, and the car's own terminal number is copied before any terminal-list
     * override.
     */
    private void convertCarData(List<Equipment> terminals, List<CarData> carResList, String produceType) {
        if (carResList != null) {
            for (CarData entity : carResList) {
                Equipment terminal = new Equipment();
                terminal.setId(entity.getId());
                terminal.setCarData(entity);
                terminal.setIsDefault(entity.getDefaultCar());
                terminal.setName(entity.getPlateNumber());
                terminal.setProduceType(produceType);
                terminal.setSn(entity.getPlateNumber());
                terminal.setTerminalNumber(entity.getTerminalNumber());
                terminals.add(terminal);
            }
        }
    }
    @Override
    public Observable<CacheResult<List<Equipment>>> loadEquipmentRemote() {

        // flatMap makes the state-list request start only after the combined equipment list
        // arrives, so the two run one after the other. The state is merged into the same Equipment
        // objects, which are then saved to Realm. The stored list is emitted in a CacheResult.
        Observable<CacheResult<List<Equipment>>> equipmentFromServer = listIntelligentTerminal().flatMap(new Function<ListIntelligentTerminalResponse, Observable<CacheResult<List<Equipment>>>>() {
            @Override
            public Observable<CacheResult<List<Equipment>>> apply(ListIntelligentTerminalResponse listIntelligentTerminalResponse) {
                return queryCarStateList().flatMap(new Function<ListCarStateResponse, Observable<CacheResult<List<Equipment>>>>() {
                    @Override
                    public Observable<CacheResult<List<Equipment>>> apply(ListCarStateResponse carStateResponse) {
                        List<Equipment> terminals = listIntelligentTerminalResponse.getTerminals();
                        Map<String, CarStateData> carStateMap = new HashMap<>();
                        // Other cars are indexed first and own cars second, so when both lists
                        // share an id, the own-car state is the one kept.
                        if (carStateResponse.getOtherCars() != null) {
                            for (CarStateData carStateData : carStateResponse.getOtherCars()) {
                                carStateMap.put(carStateData.getId(), carStateData);
                            }
                        }
                        if (carStateResponse.getOwnCars() != null) {
                            for (CarStateData carStateData : carStateResponse.getOwnCars()) {
                                carStateMap.put(carStateData.getId(), carStateData);
                            }
                        }
                        // The value type here is TerminalStateData, but a lookup below assigns it
                        // to CarStateData; that compiles only because TerminalStateData is a
                        // CarStateData, which lets both kinds go through initState.
                        Map<String, TerminalStateData> terminalStateMap = new HashMap<>();
                        if (carStateResponse.getTerminals() != null) {
                            for (TerminalStateData terminalStateData : carStateResponse.getTerminals()) {
                                terminalStateMap.put(terminalStateData.getId(), terminalStateData);
                            }
                        }
                        // listIntelligentTerminal always sets a list, so this loop sees an empty
                        // list rather than null when nothing was returned.
                        for (Equipment terminal : terminals) {
                            // The primary key is built before saving; queryStateAndAbility and
                            // getEquipmentByPrimaryKey later find the record by it and split it
                            // back into type and id.
                            terminal.initPrimaryKey();
                            if (terminal.isCar()) {
                                    CarStateData carStateData = carStateMap.get(terminal.getId());
                                    // Equipment with no state entry keep only the data from the
                                    // list requests.
                                    if (carStateData != null) {
                                        terminal.initState(carStateData);
                                        terminal.setCarData(carStateData.getCar());
                                    }
                            } else {
                                CarStateData terminalStateData = terminalStateMap.get(terminal.getId());
                                if (terminalStateData != null) {
                                    terminal.initState(terminalStateData);
                                    terminal.setTerminalData(terminalStateData.getTerminal());
                                }
                            }
                        }
                        // The saved list is wrapped in a CacheResult with only its data set.
                        return RealmManager.getRealmManager().saveEquipments(terminals).map(new Function<List<Equipment>, CacheResult<List<Equipment>>>() {
                            @Override
                            public CacheResult<List<Equipment>> apply(List<Equipment> equipments) throws Exception {
                                CacheResult<List<Equipment>> result = new CacheResult<>();
                                result.setData(equipments);
                                return result;
                            }
                        });
                    }
                });
            }
        });
        return equipmentFromServer;
    }

    /**
     * Rebuilds one equipment from scratch rather than from the stored copy, using the type and id
     * taken from its primary key. Example: for a car key, the result has that produceType and id,
     * the ability list and the state. Its name is the plate number, or the terminal name for a
     * terminal. Zip issues both requests and combines their responses. Any error, whether from a
     * request, the merge or the Realm update, is replaced with the record currently stored under
     * the same key.
     */
    @Override
    public Observable<CacheResult<Equipment>> queryStateAndAbility(String primaryKey) {
        String terminalType = Equipment.getTypeByPrimaryKey(primaryKey);
        String terminalId = Equipment.getIdByPrimaryKey(primaryKey);
        Observable<QueryCarAbilityResponse> queryCarAbilityObserver = queryCarAbility(terminalType, terminalId);
        Observable<QueryCarStateExResponse> queryCarStateObserver = queryCarState(terminalType, terminalId);
        Equipment terminal = new Equipment();
        terminal.setProduceType(terminalType);
        terminal.setId(terminalId);
        terminal.initPrimaryKey();
        // The ability list must exist before the zip function calls addAll on it.
        if (terminal.getTerminalAbilityDataRealmList() == null) {
            terminal.setTerminalAbilityDataRealmList(new RealmList<>());
        }
        return Observable.zip(queryCarAbilityObserver, queryCarStateObserver, (abilityResponse, stateResponse) -> {
            //*****合并车况能力和状态信息*******begin
            terminal.getTerminalAbilityDataRealmList().addAll(abilityResponse.getTerminals());
            CarStateData carStateData = stateResponse.getCarState();
            // Without a state object, the saved record holds only type, id, key and abilities.
            if (carStateData != null) {
                terminal.initState(carStateData);
                if (terminal.isCar()) {
                    terminal.setCarData(carStateData.getCar());
                    terminal.setName(carStateData.getCar().getPlateNumber());
                } else {
                    terminal.setTerminalData(carStateData.getTerminal());
                    terminal.setName(carStateData.getTerminal().getName());
                }
            }
            //*****合并车况能力和状态信息*******end
            return terminal;
        }).flatMap(item->  RealmManager.getRealmManager().updateEquipment(item)) //更新数据库
        .onErrorReturn(throwable -> getEquipmentByPrimaryKey(primaryKey)); //数据库的数据
    }
    /**
     * Synchronous Realm read; besides its callers through the contract, it serves as the error
     * fallback in queryStateAndAbility.
     */
    @Override
    public CacheResult<Equipment> getEquipmentByPrimaryKey(String primaryKey) {
        return RealmManager.getRealmManager().getLocalEquipment(primaryKey);
    }
    /**
     * Same lookup as getEquipmentByPrimaryKey, but delivered as an Observable.
     */
    @Override
    public Observable<CacheResult<Equipment>> getEquipmentFromDbAnsy(String primaryKey){
        return RealmManager.getRealmManager().getLocalEquipmentAnsy(primaryKey);
    }

    /**
     * POSTs a StartCarCheckInfo as JSON. The response is parsed through CallClazzProxy, which
     * unwraps a CarCheckApiResult into a BaseResponse. The empty braces create an anonymous
     * subclass, whose class metadata keeps the generic type arguments.
     */
    @Override
    public Observable<BaseResponse> startCarCheck(String type, String id, String checkType) {
        StartCarCheckInfo checkInfo = new StartCarCheckInfo(type, id);
        checkInfo.setType(checkType);
        String json = LmkjHttpUtil.gson.toJson(checkInfo);
        Observable<BaseResponse> observable = mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getEquimpentCheck()).upJson(json)
                .execute(new CallClazzProxy<CarCheckApiResult<BaseResponse>, BaseResponse>(BaseResponse.class) {
                });
        return observable;
    }

    /**
     * Uses the same CarCheckApiResult unwrapping as startCarCheck; userId and the time bounds are
     * passed through unchanged.
     */
    @Override
    public Observable<QueryCarFaultListResponse> queryCarFaultList(String type, String id, String userId, String beginTime, String endTime) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarFaultListResponse> observable = httpUtil.get(RestfulStore.getEquimpentFaultList()).params(httpUtil.getHttpParams())
                .params("userId", userId).params("beginTime", beginTime).params("endTime", endTime).params(RestfulStore.getEquipmentKey(type), id)
                .execute(new CallClazzProxy<CarCheckApiResult<QueryCarFaultListResponse>, QueryCarFaultListResponse>(QueryCarFaultListResponse.class) {
                });
        return observable;
    }

    /**
     * Car details by carId, unlike the type-keyed requests, which choose their parameter name
     * through getEquipmentKey.
     */
    @Override
    public Observable<QueryCarResponse> queryCarInfo(String carId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarResponse> observable = httpUtil.get(RestfulStore.getQueryCarUrl()).params("carId", carId).params(httpUtil.getHttpParams())
                .execute(QueryCarResponse.class);
        return observable;
    }

    /**
     * Terminal details; the id is sent under the plain name "id".
     */
    @Override
    public Observable<QueryTerminalResponse> queryTerminalInfo(String terminalId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryTerminalResponse> observable = httpUtil.get(RestfulStore.getQueryTerminalUrl()).params("id", terminalId).params(httpUtil.getHttpParams())
                .execute(QueryTerminalResponse.class);
        return observable;
    }

    @Override
    public Observable<QueryFenceResponse> queryFence(String fenceId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryFenceResponse> observable = httpUtil.get(RestfulStore.getFenceUrl()).params(httpUtil.getHttpParams()).params("fenceId", fenceId)
                .execute(QueryFenceResponse.class);
        return observable;
    }

    @Override
    public Observable<QueryCarTrackResponse> queryTrack(String trackId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarTrackResponse> observable = httpUtil.get(RestfulStore.getTrackDataUrl()).params(httpUtil.getHttpParams()).params("trackId", trackId)
                .execute(QueryCarTrackResponse.class);
        return observable;
    }

    /**
     * Latest track for one equipment; here the common params are added after the equipment key,
     * not before.
     */
    @Override
    public Observable<QueryLatestCarTrackResponse> LoadLatestCarTrack(String type, String id) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryLatestCarTrackResponse> observable = httpUtil.get(RestfulStore.getLastTrackDataUrl()).params(RestfulStore.getEquipmentKey(type), id)
                .params(httpUtil.getHttpParams()).execute(QueryLatestCarTrackResponse.class);
        return observable;
    }

    /**
     * Shortcut to carControl with fixed control-type and command values.
     */
    @Override
    public Observable<CarControlResponse> findCar(String type, String id) {
        Observable<CarControlResponse> observable = carControl(type, id, "13", "1");
        return observable;
    }

    @Override
    public Observable<QueryCarAbilityResponse> queryCarAbility(String type, String id) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarAbilityResponse> observable = httpUtil.get(RestfulStore.getAbilitiesUrl()).params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(type), id).execute(QueryCarAbilityResponse.class);
        return observable;
    }

    @Override
    public Observable<QueryCarFaultRecordLatestResponse> loadLatestCarFaultInfo(String type, String id) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();

        Observable<QueryCarFaultRecordLatestResponse> observable = httpUtil.get(RestfulStore.getCarFaultUrl()).params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(type), id).execute(QueryCarFaultRecordLatestResponse.class);
        return observable;
    }

    /**
     * Serializes type, id, control type and command into a CarControlInfo JSON body and POSTs it.
     * The control type is also logged at error level before sending.
     */
    @Override
    public Observable<CarControlResponse> carControl(String type, String id, String controlType, String command) {
        Log.e(TAG, "carControl 1115 = type = " + controlType);
        CarControlInfo controlInfo = new CarControlInfo(type, id);
        controlInfo.setCommand(command);
        controlInfo.setType(controlType);
        String json = LmkjHttpUtil.gson.toJson(controlInfo);
        Observable<CarControlResponse> observable = mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getEquimpentControl())
                .upJson(json).execute(CarControlResponse.class);
        return observable;
    }

    /**
     * The filter string goes out as the searchValue parameter.
     */
    @Override
    public Observable<FenceMonitorCarsResponse> loadMonitorEquipment(String filter) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<FenceMonitorCarsResponse> observable = httpUtil.get(RestfulStore.getMonitorCarsUrl()).params(httpUtil.getHttpParams())
                .params("searchValue", filter).execute(FenceMonitorCarsResponse.class);
        return observable;
    }

    @Override
    public Observable<QueryCarControlStateResponse> queryBodyStates(String type, String id) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarControlStateResponse> observable = httpUtil.get(RestfulStore.getEquipmentBodyState()).params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(type), id).execute(QueryCarControlStateResponse.class);
        return observable;
    }

    /**
     * The POST body carries only the equipment type and id.
     */
    @Override
    public Observable<BaseResponse> cancelSos(String type, String id) {
        BaseEquimpentInfo baseEquimpentInfo = new BaseEquimpentInfo(type, id);
        String json = LmkjHttpUtil.gson.toJson(baseEquimpentInfo);
        Observable<BaseResponse> observable = mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getClearSOS()).upJson(json)
                .execute(BaseResponse.class);
        return observable;
    }

    /**
     * POSTs a CarBodyStateInfo made of category and body states; like the other POSTs, it carries
     * no common GET params, only the JSON body.
     */
    @Override
    public Observable<QueryCarShowResponse> queryCarShow(String category, List<BodyState> bodyStates) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        CarBodyStateInfo info = new CarBodyStateInfo();
        info.setBodyStates(bodyStates);
        info.setCategory(category);
        Observable<QueryCarShowResponse> observable = httpUtil.postRequest(RestfulStore.getEquipmentShow())
                .upJson(LmkjHttpUtil.gson.toJson(info)).execute(QueryCarShowResponse.class);
        return observable;
    }

}
