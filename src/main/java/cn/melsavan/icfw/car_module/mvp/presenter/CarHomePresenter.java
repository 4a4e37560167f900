/*
 * Presenter for the car home screen that connects the model's local database and network calls to
 * view callbacks. Equipment streams concatenate a local database read with a remote fetch, drop
 * null results and suppress repeats using an MD5 fingerprint, so the view only redraws when data
 * changes. The injected list of control menu items is shared state that is changed in place:
 * ability queries mark matching items as supported, sortList moves items marked "2" to the end,
 * and body-state updates set each item's current and pending state. Online control sends the
 * inverse of an item's state and checks once after 20 seconds whether a state update confirmed it.
 * The offline path sends byte commands over Bluetooth through LeProxy instead.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.constant.CarStateInterface;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;
import cn.melsavan.icfw.car_module.utils.CarImgUtil;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalResponse;
import cn.melsavan.icfw.realm.RealmManager;
import cn.melsavan.icfw.utils.CommonUitl;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okio.ByteString;

import utils.LogUtils;

@ActivityScope
public class CarHomePresenter extends BasePresenter<CarContract.CarHomeModel, CarContract.CarHomeView> {
    static final String TAG = "CarHomePresenter";//自己配置标签名
    @Inject
    Gson mGson;
    /**
     * Shared menu state that sortControllerItem, updateBodyStatesOffLine, updateBodyStates and
     * sortList reorder and mutate in place; setmCarControlMenuItemList swaps in a different list.
     */
    @Inject
    List<CarControlMenuItem> mCarControlMenuItemList;

    /**
     * Written only by setCurrentPrimaryKey; getCurrentPrimaryKey turns a null or empty value into
     * "".
     */
    String mEquipmentPrimaryKey;
    /**
     * Last response stored by queryCarAbility(String, String); getTerminals falls back to a new
     * empty list while this is still null.
     */
    private QueryCarAbilityResponse carAbilityResponse = null;
    private int mCarType = CarImgUtil.CATEGORY_CAR;

    /**
     * Starts as an empty list so getEquipmentList has a value before the first emission of
     * loadCarData, which replaces it wholesale.
     */
    List<Equipment> mEquipmentList = new ArrayList<>();

    @Inject
    public CarHomePresenter(CarContract.CarHomeModel model, CarContract.CarHomeView rootView) {
        super(model, rootView);
    }

    /**
     * 查询车辆在线状态和能力
     *
     * @param equipmentPrimaryKey
     * @return
     */
    public Observable<CacheResult<Equipment>> queryCarStateAndAbility(String equipmentPrimaryKey) {
        // concat subscribes to the remote query only after the database read completes, so cached
        // data reaches the view first. Results with null data are dropped, and
        // distinctUntilChanged compares fingerprints, so a remote result identical to the cached
        // one is not emitted a second time.
        return Observable
                .concat(
                        getLocalEquipmentAnsy(equipmentPrimaryKey),
                        mModel.queryStateAndAbility(equipmentPrimaryKey)
                )

                .compose(RxLifecycleUtils.<CacheResult<Equipment>>bindToLifecycle(mRootView))

                .filter(cacheResult -> cacheResult != null && cacheResult.getData() != null)//过滤数据

                .distinctUntilChanged(cacheResult -> getEquimpentMD5(cacheResult.getData()));//通过result中的某个字段判断是否是相同的数据,是则不更新UI
    }

    /**
     * Same local-then-remote shape, but the remote step fetches only the car state. The type and
     * id are split out of the primary key, and the state is written into Realm through
     * updateEquipmentState, whose emitted result becomes the second item of the stream.
     */
    public Observable<CacheResult<Equipment>> queryCarStateFromModel(String equipmentPrimaryKey) {
        return Observable
                .concat(
                        getLocalEquipmentAnsy(equipmentPrimaryKey),
                        mModel.queryCarState(Equipment.getTypeByPrimaryKey(equipmentPrimaryKey), Equipment.getIdByPrimaryKey(equipmentPrimaryKey))
                                .flatMap(queryCarStateResponse -> RealmManager.getRealmManager().updateEquipmentState(equipmentPrimaryKey, queryCarStateResponse.getCarState()))
                )

                .compose(RxLifecycleUtils.<CacheResult<Equipment>>bindToLifecycle(mRootView))

                .filter(cacheResult -> cacheResult != null && cacheResult.getData() != null)//过滤数据

                .distinctUntilChanged(cacheResult -> {
                    return getEquimpentMD5(cacheResult.getData());
                });//通过result中的某个字段判断是否是相同的数据,是则不更新UI

    }

    /**
     * @param carId
     * @param carType
     */
    public void queryCarFaultRecordLatest(String carType, String carId) {
        // On error the view receives null rather than a response, so it must treat null as "no
        // latest fault".
        mModel.loadLatestCarFaultInfo(carType, carId).compose(RxLifecycleUtils.<QueryCarFaultRecordLatestResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryCarFaultRecordLatestResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.refreshLatestCarFaultInfo(null);
                    }

                    @Override
                    public void onNext(QueryCarFaultRecordLatestResponse queryCarFaultRecordLatestResponse) {
                        mRootView.refreshLatestCarFaultInfo(queryCarFaultRecordLatestResponse);
                    }
                });
    }

    /**
     * Unlike the fault query, an error here hands the view a freshly constructed empty
     * DrivingStatisticsResponse instead of null.
     */
    public void loadRecentDriveInfo(String carType, String carId) {
        mModel.loadRecentDriveInfo(carType, carId).compose(RxLifecycleUtils.<DrivingStatisticsResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<DrivingStatisticsResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.refreshRecentDriveInfo(new DrivingStatisticsResponse());
                    }

                    @Override
                    public void onNext(DrivingStatisticsResponse recentDriveInfoResponse) {
                        super.onNext(recentDriveInfoResponse);
                        mRootView.refreshRecentDriveInfo(recentDriveInfoResponse);
                    }
                });
    }


    /**
     * Emits the local equipment list, then the remote one, with distinct lists deduplicated by
     * getEquipmentsMD5. After the remote call terminates, whether it succeeded or failed
     * (doFinally), the local list is read again and queryCarAbility(Equipment) is subscribed for
     * each entry, so every stored equipment gets its terminal abilities saved to Realm.
     */
    public void loadCarData() {
        Observable
                .concat(
                        mModel.loadEquipmentFromLocal(),
                        mModel.loadEquipmentRemote()
                                .doFinally(() -> {
                                    // The database is re-read here instead of using the remote
                                    // result, so this step also runs when the remote load failed.
                                    mModel.loadEquipmentFromLocal().subscribe(result -> {
                                                if (result.getData() != null) {
                                                    for (Equipment equipment : result.getData()) {
                                                        queryCarAbility(equipment).subscribe(new BaseSubscriber<QueryCarAbilityResponse>() {
                                                            @Override
                                                            public void onError(ApiException e) {
                                                                LogUtils.e(TAG, e.getMessage());
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                            , e -> {
                                                LogUtils.d(TAG, e.getMessage());
                                            });
                                })
                ).filter(result ->
                result != null
        )
                .distinctUntilChanged(result -> {
                    // Lists whose combined fingerprint equals the previous emission's are skipped,
                    // so a remote list identical to the cached one causes no second redraw.
                    return getEquipmentsMD5(result.getData());
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The field is assigned before the view is notified so getEquipmentList
                    // already returns the list being shown.
                    mEquipmentList = result.getData();
                    mRootView.updateEquipments(result.getData());
                }, e -> {
                    LogUtils.e(TAG, e.getMessage());
                    mRootView.showMessage(e.getMessage());
                });
    }

    /**
     * Returns a cold stream: nothing is fetched or saved until the caller subscribes. Terminal
     * data is saved under the equipment's primary key only when the response's terminal list is
     * non-null.
     */
    public Observable<QueryCarAbilityResponse> queryCarAbility(Equipment equipment) {
        return mModel.queryCarAbility(equipment.getProduceType(), equipment.getId()).doOnNext(queryCarAbilityResponse -> {
            List<TerminalAbilityData> list = queryCarAbilityResponse.getTerminals();
            if (list != null) {
                RealmManager.getRealmManager().saveEquipmentTerminals(equipment.getPrimaryKey(), list);
            }
        });
    }


    /**
     * Errors are only logged; the view is refreshed only with the car from a successful response.
     */
    public void queryCarInfo(String carId) {
        mModel.queryCarInfo(carId)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarResponse queryCarResponse) {
                        mRootView.refreshCarInfo(queryCarResponse.getCar());
                    }
                });
    }

    /**
     * 查询终端信息
     */
    public void queryTerminalInfo(String terminalId) {
        // On success the view is refreshed with a freshly constructed CarData rather than anything
        // read from the response; errors are ignored.
        mModel.queryTerminalInfo(terminalId)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryTerminalResponse>() {

                    @Override
                    public void onNext(QueryTerminalResponse queryTerminalResponse) {
                        mRootView.refreshCarInfo(new CarData());
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                });


    }

    public void setCurrentPrimaryKey(String equipmentPrimaryKey){
        this.mEquipmentPrimaryKey = equipmentPrimaryKey;
    }

    /**
     * Callers always get a non-null string: null and empty both become "".
     */
    public String getCurrentPrimaryKey(){
        if(!TextUtils.isEmpty(mEquipmentPrimaryKey)){
            return mEquipmentPrimaryKey;
        }else {
            return "";
        }
    }

    public List<Equipment> getEquipmentList(){
        return mEquipmentList;
    }

    /**
     * Used as the first, cached source of both queryCarStateAndAbility and queryCarStateFromModel.
     */
    public Observable<CacheResult<Equipment>> getLocalEquipmentAnsy(String equipmentPrimaryKey){
        return mModel.getEquipmentFromDbAnsy(equipmentPrimaryKey).compose(RxLifecycleUtils.<CacheResult<Equipment>>bindToLifecycle(mRootView));
    }

    /**
     * Synchronous read that unwraps the CacheResult and returns its data.
     */
    public Equipment getEquipmentByPrimaryKey(String equipmentPrimaryKey) {
        return mModel.getEquipmentByPrimaryKey(equipmentPrimaryKey).getData();
    }

    public Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal() {
        return mModel.loadEquipmentFromLocal();
    }

    public Observable<QueryFenceResponse> queryFence(String carId) {
        return mModel.queryFence(carId).compose(RxLifecycleUtils.<QueryFenceResponse>bindToLifecycle(mRootView));
    }

    /**
     * 获取最新轨迹
     *
     * @param carType
     * @param carId
     * @return
     */
    public Observable<QueryLatestCarTrackResponse> loadLatestCarTrack(String carType, String carId) {
        return mModel.LoadLatestCarTrack(carType, carId).compose(showLoadingTransform());
    }

    /**
     * 获取当日轨迹
     *
     * @param carId
     * @return
     */
    public Observable<QueryCarTrackResponse> queryTrack(String carId) {
        return mModel.queryTrack(carId).compose(showLoadingTransform());
    }


    /**
     * The type and id are split out of the primary key. The view shows a sending message as soon
     * as the command is subscribed; a successful response is ignored and only errors are shown.
     */
    public void findCar(String primaryKey){
        mModel.findCar(Equipment.getTypeByPrimaryKey(primaryKey),Equipment.getIdByPrimaryKey(primaryKey))
                .doOnSubscribe(disposable -> mRootView.showMessage("正在下发命令……"))
                .compose(RxLifecycleUtils.<CarControlResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<CarControlResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(CarControlResponse carControlResponse) {

                    }
                });
    }

    /**
     * Builds a change-detection key from position, direction, running status, speed, happen date,
     * the car icon id (or "" when there is no car data or icon) and the terminal abilities as
     * JSON, then returns the hex MD5. If building the key throws, the exception is logged and the
     * key stays empty, so all equipment that fails this way hashes alike.
     */
    private String getEquimpentMD5(Equipment equipment) {
        String verifycationCode = "";
        try {
            List<TerminalAbilityData> abilities = new ArrayList<>();
            // The Realm-backed list is copied into a plain ArrayList before it is passed to Gson.
            abilities.addAll(equipment.getTerminalAbilityDataRealmList());
            String allTerminals = mGson.toJson(abilities);
            String iconId = equipment.getCarData() != null && equipment.getCarData().getIcon() != null ? equipment.getCarData().getIcon().getId() : "";
            // A change in any of these fields changes the hash, which is what lets
            // distinctUntilChanged pass an update through to the view.
            verifycationCode = equipment.getDirection() + equipment.getLatitude() + equipment.getLongitude() + equipment.getRunningStatus()
                    + equipment.getSpeed() + equipment.getHappenDate() + iconId + allTerminals;
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        return ByteString.of(verifycationCode.getBytes()).md5().hex();
    }

    /**
     * Concatenates each equipment's hex digest in list order and hashes the result, so reordering
     * the same equipments also counts as a change. The list must be non-null.
     */
    private String getEquipmentsMD5(List<Equipment> equipments) {
        String verifycationCode = "";
        for (Equipment equipment : equipments) {
            verifycationCode += getEquimpentMD5(equipment);
        }
        return ByteString.of(verifycationCode.getBytes()).md5().hex();
    }

    /**
     * Online counterpart of updateBodyStatesOffLine: the body states returned by the model feed
     * the same updateBodyStates path, without resetting ability values.
     */
    public void loadBodyStates(String carType, String carId) {
        mModel.queryBodyStates(carType, carId)
                .compose(RxLifecycleUtils.<QueryCarControlStateResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryCarControlStateResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarControlStateResponse queryCarControlStateResponse) {
                        updateBodyStates(queryCarControlStateResponse.getStates());
                    }
                });

    }


    /**
     * 查询车辆能力集
     * */
    public void queryCarAbility(String type, String id) {

        // Loading is shown on subscribe and hidden in doFinally, so it is hidden on success, error
        // or disposal. The response is stored for getTerminals before anything else. Menu items
        // are matched and re-sorted only when at least one terminal is returned, but the function
        // grid is refreshed in every success case.
        mModel.queryCarAbility(type, id)
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).doFinally(() -> {
            mRootView.hideLoading();
        })
                .compose(RxLifecycleUtils.<QueryCarAbilityResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryCarAbilityResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarAbilityResponse queryCarAbilityResponse) {
                        carAbilityResponse = queryCarAbilityResponse;
                        if (queryCarAbilityResponse.getTerminals() != null && queryCarAbilityResponse.getTerminals().size() > 0) {
                            sortControllerItem(queryCarAbilityResponse.getTerminals());
                        }
                        mRootView.updateFunctionGrid();
                    }
                });
    }


    /**
     * Flattens the abilities of all terminals, then gives each menu item the control type of the
     * first ability whose id equals the item's abilitieId and marks the item "1". Items with no
     * match keep their previous ability value. If no terminal has abilities, the method returns
     * before sorting, leaving the list untouched.
     */
    private void sortControllerItem(List<TerminalAbilityData> abilities) {
        List<AbilityInfo> abilityList = new ArrayList<>();
        for (TerminalAbilityData terminalAbilityData : abilities) {
            if (terminalAbilityData.getAbility() != null && terminalAbilityData.getAbility().size() > 0) {
                abilityList.addAll(terminalAbilityData.getAbility());
            }
        }
        if (abilityList.size() == 0) {
            return;
        }
        for (CarControlMenuItem carControlMenuItem : mCarControlMenuItemList) {
            for (AbilityInfo abilityInfo : abilityList) {
                // Each ability id must be non-null, because equals is called on it.
                if (abilityInfo.getAbility().equals(carControlMenuItem.getAbilitieId())) {
                    carControlMenuItem.setAbilityValue("1");
                    carControlMenuItem.setControlType(abilityInfo.getControlType());
                    break;
                }
            }
        }
        sortList();
    }

    /**
     * 获取终端信息
     *
     * @return
     */
    public List<TerminalAbilityData> getTerminals() {
        // Returns whatever the last ability response held, which may itself be null when that
        // response had no terminal list.
        if (carAbilityResponse != null) {
            return carAbilityResponse.getTerminals();
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * 在线控车，下发当前状态的相反值
     *
     * @param mCarControlMenuItem
     */
    public void carControl(String type, String carId, CarControlMenuItem mCarControlMenuItem) {
        // Builds the command from the item's current state: "0" sends "1", and any other value
        // sends "0". For example, an item in state "1" sends "0". The sending message names the
        // current state, and success records the sent value as the expected next state.
        String controlType = mCarControlMenuItem.getControlType();
        Log.e(TAG, "carControl 1116 = type = " + controlType);
        String value = mCarControlMenuItem.getStateValue().equals("0") ? "1" : "0";//状态实际跳变下一状态
        String finalValue = value;
        mModel.carControl(type, carId, controlType, value)
                .doOnSubscribe(disposable -> {
                    String message = CarStateInterface.getStateName(mCarControlMenuItem.getType(), mCarControlMenuItem.getStateValue());
                    mRootView.showMessage(String.format(ContextHolder.getContext().getString(R.string.sendCommand), message));
                })
                .compose(RxLifecycleUtils.<CarControlResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<CarControlResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(CarControlResponse carControlResponse) {
                        checkStateUpdate(mCarControlMenuItem, finalValue);
                    }
                });

    }

    /**
     * Stores the expected state, which updateBodyStates clears once a reported state matches it.
     * interval(20, 20).take(1) fires exactly once, 20 seconds later. Example: an item in state "0"
     * gets nextState "1". If a body-state update reports "1" within 20 seconds, nextState is
     * already empty and nothing is shown. Otherwise the user sees a network or timeout message,
     * and nextState is reset either way.
     */
    private void checkStateUpdate(CarControlMenuItem item, String nextValue) {

        item.setNextState(nextValue);
        Log("checkStateUpdate nextValue :" + item.getNextState());
        Observable.interval(20, 20, TimeUnit.SECONDS)//间隔20秒，轮询法
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<Long>bindToLifecycle(mRootView))
                .subscribe(aLong -> {
                    if (TextUtils.isEmpty(item.getNextState())) {
                        //下一次状态为空，则说明已经回调到界面了
                    } else {
                        //下一次状态不为空，则说明状态没有更新或者网络问题
                        if (!item.getNextState().equals(item.getStateValue())) {//判断下一次状态和当前状态，如不同则提示
                            // Connectivity is checked only at timeout to decide which of the two
                            // retry messages is shown.
                            if (!CommonUitl.isNetWorkConnected(ContextHolder.getContext())) {
                                mRootView.showMessage("您的网络质量欠佳，请稍候重试");
                            } else {
                                mRootView.showMessage("操作超时，请稍候重试");
                            }
                        }
                        item.setNextState("");
                    }
                    Log("checkStateUpdate 定时结束");
                });


    }

    /**
     * Loading is shown for the whole request and hidden in doFinally; a successful response is not
     * reported to the view, only errors are.
     */
    public void cancelSos(String equipmentType, String equipmentId) {
        mModel.cancelSos(equipmentType, equipmentId).
                doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.<BaseResponse>bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }
                });


    }

    /**------------------------------------蓝牙查询-------------------------------------------*/

    /**
     * 更新蓝牙Ability状态
     *
     * @param bodyStates
     */
    public void updateBodyStatesOffLine(List<BodyState> bodyStates) {
        // Bluetooth mode supports only the item types "11", "0" and "9", the same types
        // carControlOffline handles. Those are marked "1" and all others "2", then sortList moves
        // the "2" items after the rest before the states are applied.
        for (CarControlMenuItem carControlMenuItem : mCarControlMenuItemList) {
            if (carControlMenuItem.getType().equals("11") || carControlMenuItem.getType().equals("0") || carControlMenuItem.getType().equals("9")) {
                carControlMenuItem.setAbilityValue("1");
            } else {
                carControlMenuItem.setAbilityValue("2");
            }
        }
        sortList();
        updateBodyStates(bodyStates);
    }

    /**
     * Menu type "99" takes its state from the parser value for "0", and every other item reads the
     * value for its own type. A pending nextState equal to the new state is cleared, which is how
     * checkStateUpdate knows the command took effect.
     */
    private void updateBodyStates(List<BodyState> bodyStates) {
        CarStateParser carStateParser = new CarStateParser(bodyStates);
        for (CarControlMenuItem carControlMenuItem : mCarControlMenuItemList) {
            if (carControlMenuItem.getType().equals("99")) {
                carControlMenuItem.setStateValue(carStateParser.getValue("0"));
            } else {
                carControlMenuItem.setStateValue(carStateParser.getValue(carControlMenuItem.getType()));
            }
            if (!TextUtils.isEmpty(carControlMenuItem.getNextState())) {
                if (carControlMenuItem.getNextState().equals(carControlMenuItem.getStateValue())) {
                    carControlMenuItem.setNextState("");//如果一致的话就清空状态
                }
            }
        }
        updateView(bodyStates);
    }

    /**
     * The voltage gets a "V" suffix only when it is non-empty, for example "12.6" becomes "12.6V",
     * and an empty value is passed through as "". Any exception ends the method silently, so the
     * view updates after the failing call are skipped.
     */
    public void updateView(List<BodyState> bodyStates) {
        try {
            CarStateParser carStateParser = new CarStateParser(bodyStates);
            String voltage = carStateParser.getVoltage();
            if (!TextUtils.isEmpty(voltage)) {
                voltage += "V";
            }
            mRootView.updateVoltage(voltage);
            mRootView.updateFunctionGrid();
            mRootView.updateSos(carStateParser.isOpen("7"));
            mRootView.updateGPS(carStateParser.isOpen("14"));
            mRootView.refreshExceptionData(getExceptionData(carStateParser));
            mRootView.updateLock(carStateParser.isOpen("11"));
            mRootView.updateHandBreak(carStateParser.isOpen("16"));
            updateVehicleImg(bodyStates);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a Bluetooth command to the given address. When the item's state is "1", the command
     * chosen is unLockCar, unFireCar or closeWindow; otherwise it is lockCar, fireCar or
     * openWindow. Unlike carControl, no expected state is recorded, so there is no timeout check.
     */
    public void carControlOffline(CarControlMenuItem mCarControlMenuItem, String address) {
        String mac = address;
        byte[] data = null;
        switch (mCarControlMenuItem.getType()) {
            case "11":
                data = mCarControlMenuItem.getStateValue().equals("1") ? new BleMasterManager().unLockCar() : new BleMasterManager().lockCar();
                break;
            case "0":
                data = mCarControlMenuItem.getStateValue().equals("1") ? new BleMasterManager().unFireCar() : new BleMasterManager().fireCar();
                break;
            case "9":
                data = mCarControlMenuItem.getStateValue().equals("1") ? new BleMasterManager().closeWindow() : new BleMasterManager().openWindow();
                break;
        }
        LeProxy.getInstance().send(mac, data);

        // As in carControl, the message names the state before the command, not the target state.
        String message = CarStateInterface.getStateName(mCarControlMenuItem.getType(), mCarControlMenuItem.getStateValue());
        mRootView.showMessage(String.format(ContextHolder.getContext().getString(R.string.sendCommand), message));
    }

    /**
     * Collects one message per active flag, each ending in the separator "、", in a fixed order:
     * fixed flags first, then doors, windows, and the remaining flags. Door and window arrays are
     * matched by index to four messages, so the parser's arrays must have at most four entries.
     */
    private String getExceptionData(CarStateParser carStateParser) {
        StringBuffer sb = new StringBuffer();
        if (carStateParser.isOpen("2")) {
            sb.append("已断油、");
        }
        if (carStateParser.isOpen("0")) {
            sb.append("未熄火、");
        }
        if (carStateParser.isOpen("11")) {
            sb.append("车门未锁、");
        }
        boolean[] doorStates = carStateParser.getDoorState();
        String[] doorMessages = new String[]{"右前车门未关、", "左前车门未关、", "右后车门未关、", "左后车门未关、"};

        for (int i = 0; i < doorStates.length; i++) {
            if (doorStates[i]) {
                sb.append(doorMessages[i]);
            }
        }

        boolean[] windowStates = carStateParser.getWindowStats();
        String[] windowMessages = new String[]{"右前车窗未关、", "左前车窗未关、", "右后车窗未关、", "左后车窗未关、"};

        for (int i = 0; i < windowStates.length; i++) {
            if (windowStates[i]) {
                sb.append(windowMessages[i]);
            }
        }
        if (carStateParser.isOpen("10")) {
            sb.append("后备箱未关、");
        }
        if (carStateParser.isOpen("13")) {
            sb.append("空调未关、");
        }
        if (carStateParser.isOpen("16")) {
            sb.append("手刹未拉、");
        }
        if (carStateParser.isOpen("17")) {
            sb.append("发动机舱盖未关、");
        }
        if (carStateParser.isOpen("4")) {
            sb.append("车灯未关、");
        }
        if (carStateParser.isOpen("8")) {
            sb.append("天窗未关、");
        }
        // Drops the trailing separator. For example, two messages "A、B、" become "A、B". With no
        // flags set, the result is "".
        if(sb.length() > 0){
            return sb.substring(0,sb.length() - 1);
        }else {
            return "";
        }
    }

    /**
     * Bubble-style passes that swap an item marked "2" with its neighbour only when the neighbour
     * is not "2". This moves every "2" item to the end while keeping the relative order inside
     * each group. Example: values [2,1,2,1] become [1,2,1,2] after the first pass and [1,1,2,2]
     * after the second. Every item's ability value must be non-null.
     */
    private void sortList() {
        for (int i = 0; i < mCarControlMenuItemList.size(); i++) {
            for (int j = 0; j < mCarControlMenuItemList.size() - 1 - i; j++) {
                if (mCarControlMenuItemList.get(j).getAbilityValue().equals("2")) {
                    if (!mCarControlMenuItemList.get(j + 1).getAbilityValue().equals("2")) {
                        CarControlMenuItem temp = mCarControlMenuItemList.get(j);
                        mCarControlMenuItemList.set(j, mCarControlMenuItemList.get(j + 1));
                        mCarControlMenuItemList.set(j + 1, temp);
                    }
                }

            }
        }
    }

    public void setCarType(int type) {
        mCarType = type;
    }

    /**
     * Passes the raw body states to the view, which draws the vehicle image itself; it is called
     * last in updateView's try block.
     */
    private void updateVehicleImg(List<BodyState> bodyStateList) throws Exception {
        mRootView.updateVehicleImg(bodyStateList);
    }


    /**
     * Later ability and state updates mutate the list passed here instead of the injected one.
     */
    public void setmCarControlMenuItemList(List<CarControlMenuItem> mCarControlMenuItemList) {
        this.mCarControlMenuItemList = mCarControlMenuItemList;
    }
}
