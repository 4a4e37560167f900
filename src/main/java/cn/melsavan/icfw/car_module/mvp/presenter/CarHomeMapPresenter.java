/*
 * Streams car (equipment) data to the map view and relays the view's other car requests to the
 * model. The equipment reads concat a local observable ahead of a model query, drop null results,
 * and pass an emission only when its MD5 fingerprint differs from the previous one, so the view
 * redraws only when position, status, icon or abilities change. loadCarData stores the latest
 * equipment list in mEquipmentList; once its remote load ends, it re-reads local equipment and
 * fetches and persists each item's terminal abilities. mEquipmentPrimaryKey holds the selected
 * car, set through setCurrentPrimaryKey.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.text.TextUtils;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalResponse;
import cn.melsavan.icfw.realm.RealmManager;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okio.ByteString;

import utils.LogUtils;

/**
 * Scoped to the activity component, so one instance is shared by everything injected from that
 * activity's graph.
 */
@ActivityScope
public class CarHomeMapPresenter extends BasePresenter<CarContract.CarHomeMapModel, CarContract.CarHomeMapView> {
    static final String TAG = "CarHomeMapPresenter";

    /**
     * Used only to serialize ability lists when building fingerprints.
     */
    @Inject
    Gson mGson;

    /**
     * Used only by loadCarData to decide whether a load error is shown to the user.
     */
    @Inject
    LoginService loginService;
    /**
     * Null until setCurrentPrimaryKey is called; getCurrentPrimaryKey turns null or empty into "".
     */
    String mEquipmentPrimaryKey;

    /**
     * Replaced by the reference from each loadCarData emission, and getEquipmentList hands out
     * that same reference.
     */
    List<Equipment> mEquipmentList = new ArrayList<>();


    /**
     * mGson and loginService are assigned by field injection after this constructor returns, so
     * they must not be used here.
     */
    @Inject
    public CarHomeMapPresenter(CarContract.CarHomeMapModel model, CarContract.CarHomeMapView rootView) {
        super(model, rootView);
    }

    /**
     * 刷新爱车位置等信息
     */
    public Observable<CacheResult<Equipment>> queryCarStateAndAbility(String primaryKey) {
        // concat subscribes to the model query only after the stored equipment completes, so the
        // cached state reaches the view first. If the query returns the same position and
        // abilities as the cache, distinctUntilChanged drops it and the subscriber sees one item.
        return Observable.
                concat(getLocalEquipmentAnsy(primaryKey), mModel.queryStateAndAbility(primaryKey)).
        compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
        filter(result -> (result != null && result.getData() != null)).
        distinctUntilChanged(change -> getEquimpentMD5(change.getData()));
    }

    /**
     * 刷新爱车位置等信息
     */
    public Observable<CacheResult<Equipment>> queryCarStateFromModel(String primaryKey) {
        // The state query needs the type and id separately, so both are split out of the primary
        // key.
        final String type = Equipment.getTypeByPrimaryKey(primaryKey);
        final String equipmentId = Equipment.getIdByPrimaryKey(primaryKey);

        // flatMap writes the returned car state into Realm through updateEquipmentState, and the
        // CacheResult from that write is what flows downstream, so subscribers get the updated
        // stored equipment rather than the raw response.
        return Observable.
                concat(getLocalEquipmentAnsy(primaryKey), mModel.queryCarState(type, equipmentId).
                    flatMap(queryCarStateResponse -> RealmManager.getRealmManager().
                        updateEquipmentState(primaryKey, queryCarStateResponse.getCarState()))).
        compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
        filter(result -> (result != null && result.getData() != null)).
        distinctUntilChanged(change -> getEquimpentMD5(change.getData()));
    }

    /**
     * Usually shows the position twice, cached then updated, unless the fingerprint is unchanged.
     * Errors are only logged, so the view keeps whatever position it last had.
     */
    public void queryCarState(String primaryKey) {
        queryCarStateFromModel(primaryKey).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                subscribe(result -> {
                            mRootView.showCarPosition(result.getData());
                        },
                        e -> {
                            e.printStackTrace();
                            LogUtils.e(TAG, e.getMessage());
                        });
    }

    /**
     * On failure the view gets null, so refreshLatestCarFaultInfo must treat null as having no
     * fault record.
     */
    public void queryCarFaultRecordLatest(String equipmentType, String equipmentId) {
        mModel.loadLatestCarFaultInfo(equipmentType, equipmentId).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                subscribeWith(new BaseSubscriber<QueryCarFaultRecordLatestResponse>() {

                    @Override
                    public void onError(ApiException t) {
                        mRootView.refreshLatestCarFaultInfo(null);
                    }

                    @Override
                    public void onNext(QueryCarFaultRecordLatestResponse response) {
                        mRootView.refreshLatestCarFaultInfo(response);
                    }
                });
    }

    public void loadRecentDriveInfo(String equipmentType, String equipmentId) {
        mModel.loadRecentDriveInfo(equipmentType, equipmentId).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                subscribeWith(new BaseSubscriber<DrivingStatisticsResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        // Unlike the fault query, a failure here passes an empty response rather
                        // than null, so the view always gets an object.
                        mRootView.refreshRecentDriveInfo(new DrivingStatisticsResponse());
                    }

                    @Override
                    public void onNext(DrivingStatisticsResponse response) {
                        super.onNext(response);
                        mRootView.refreshRecentDriveInfo(response);
                    }
                });

    }

    /**
     * Emits the stored list first, then the remote result; with distinctUntilChanged on a list
     * fingerprint, a remote list matching the local one causes no second update. observeOn moves
     * delivery to the main thread, so view calls run on the UI thread.
     */
    public void loadCarData() {
        Observable.
                concat(mModel.loadEquipmentFromLocal(), mModel.loadEquipmentRemote()
                        // after the remote load, refresh the abilities of every locally stored equipment
                        .doFinally(() -> mModel.loadEquipmentFromLocal().subscribe(
                                new Consumer<CacheResult<List<Equipment>>>() {
                                    @Override
                                    public void accept(CacheResult<List<Equipment>> listCacheResult) throws Exception {
                                        List<Equipment> equipments = listCacheResult.getData();
                                        if (equipments != null) {
                                            for (Equipment equipment : equipments) {
                                                // Ability results are persisted inside
                                                // queryCarAbility; this subscriber only logs
                                                // failures, one per equipment, without stopping the
                                                // others.
                                                queryCarAbility(equipment).subscribe(new BaseSubscriber<QueryCarAbilityResponse>() {
                                                    @Override
                                                    public void onError(ApiException t) {
                                                        LogUtils.e(TAG, t.getMessage());
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.d(TAG, throwable.getMessage());
                                    }
                                }))
                )
                .filter(result ->
                        result != null
                )
                .distinctUntilChanged(change -> getEquipmentsMD5(change.getData())).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(listCacheResult -> {
                            mEquipmentList = listCacheResult.getData();
                            mRootView.updateEquipments(listCacheResult.getData());
                        }
                        , e -> {
                            LogUtils.e(TAG, e.getMessage());
                            // While logged in, every load error is shown. While logged out, one
                            // fixed message string, compared with equals, is suppressed and all
                            // others are shown.
                            if (loginService.isLogin())
                                mRootView.showMessage(e.getMessage());
                            else {
                                if (!"用户ID为空".equals(e.getMessage()))
                                    mRootView.showMessage(e.getMessage());
                            }
                        });
    }

    /**
     * Nothing is requested until the caller subscribes. Each response's terminal list is saved to
     * Realm under the equipment's primary key as a side effect, and a null list skips the save but
     * still emits the response.
     */
    public Observable<QueryCarAbilityResponse> queryCarAbility(Equipment equipment) {
        return mModel.queryCarAbility(equipment.getProduceType(), equipment.getId()).
                doOnNext(queryCarAbilityResponse -> {
                    List<TerminalAbilityData> terminalAbilityData = queryCarAbilityResponse.getTerminals();
                    if (terminalAbilityData != null)
                        RealmManager.getRealmManager().saveEquipmentTerminals(equipment.getPrimaryKey(), terminalAbilityData);
                });
    }

    /**
     * Failures are only logged; on success the view receives the response's car.
     */
    public void queryCarInfo(String idNo) {
        mModel.queryCarInfo(idNo)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryCarResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        LogUtils.d(TAG, t.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarResponse response) {
                        mRootView.refreshCarInfo(response.getCar());
                    }
                });
    }

    public void queryTerminalInfo(String idNo) {
        mModel.queryTerminalInfo(idNo)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryTerminalResponse>() {
                    @Override
                    public void onError(ApiException t) {
                    }

                    @Override
                    public void onNext(QueryTerminalResponse response) {
                        mRootView.refreshCarInfo(new CarData());
                    }
                });
    }

    public void setCurrentPrimaryKey(String key) {
        mEquipmentPrimaryKey = key;
    }

    public String getCurrentPrimaryKey() {
        // TextUtils.isEmpty covers both null and "", so callers never receive null.
        if (!TextUtils.isEmpty(mEquipmentPrimaryKey))
            return mEquipmentPrimaryKey;
        else {
            return "";
        }
    }

    public List<Equipment> getEquipmentList() {
        return mEquipmentList;
    }


    /**
     * Bound to the view's lifecycle, so the read stops when the view is torn down.
     */
    public Observable<CacheResult<Equipment>> getLocalEquipmentAnsy(String primaryKey) {
        return mModel.getEquipmentFromDbAnsy(primaryKey).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    /**
     * Synchronous counterpart of getLocalEquipmentAnsy: it returns the data of the model's
     * CacheResult directly.
     */
    public Equipment getEquipmentByPrimaryKey(String key) {
        return mModel.getEquipmentByPrimaryKey(key).getData();
    }

    public Observable<CacheResult<List<Equipment>>> loadEquipmentFromLocal() {
        return mModel.loadEquipmentFromLocal();
    }

    public Observable<QueryFenceResponse> queryFence(String equipmentId) {
        return mModel.queryFence(equipmentId).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    /**
     * Uses showLoadingTransform rather than the lifecycle binding that queryFence uses.
     */
    public Observable<QueryLatestCarTrackResponse> loadLatestCarTrack(String type, String equipmentId) {
        return mModel.LoadLatestCarTrack(type, equipmentId).
                compose(showLoadingTransform());
    }

    public Observable<QueryCarTrackResponse> queryTrack(String history) {
        return mModel.queryTrack(history).
                compose(showLoadingTransform());
    }

    /**
     * Shows a progress message as soon as the command is subscribed, before any reply. Only
     * failures reach the view afterwards; a successful reply changes nothing on screen.
     */
    public void findCar(String equipmentPrimaryKey) {
        String type = Equipment.getTypeByPrimaryKey(equipmentPrimaryKey);
        String equipmentId = Equipment.getIdByPrimaryKey(equipmentPrimaryKey);

        mModel.findCar(type, equipmentId).
                doOnSubscribe(disposable -> mRootView.showMessage("正在下发命令……"))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                subscribeWith(new BaseSubscriber<CarControlResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(CarControlResponse response) {
                    }
                });
    }


    // fingerprint of the displayed state, used to skip emissions that change nothing
    private String getEquimpentMD5(Equipment change) {
        try {
            String tempStr = "";
            // The abilities are copied into a plain list and serialized to JSON, so a change in
            // any ability field changes the string.
            List<TerminalAbilityData> abilities = new ArrayList<>();
            abilities.addAll(change.getTerminalAbilityDataRealmList());
            String jonson = mGson.toJson(abilities);
            // Left empty when there is no car data or no icon, so a missing icon still hashes
            // consistently.
            String iconId = "";
            if (change.getCarData() != null && change.getCarData().getIcon() != null)
                iconId = change.getCarData().getIcon().getId();
            // Joins direction, latitude, longitude, running status, speed, happen date, icon id
            // and ability JSON; a change in any of these gives a new MD5 and lets the emission
            // through.
            tempStr = change.getDirection() + change.getLatitude() + change.getLongitude() + change.getRunningStatus() + change.getSpeed() + change.getHappenDate() + iconId +jonson;
            // getBytes uses the platform default charset; the MD5 hex is always 32 characters.
            return ByteString.of(tempStr.getBytes()).md5().hex();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        // Any exception, such as addAll on a null ability list, yields one fixed fingerprint, so
        // consecutive failing items compare equal and the later one is dropped.
        return ByteString.of((String.valueOf("").getBytes())).md5().hex();
    }


    /**
     * Hashes the concatenated per-item hashes: two cars give a 64-character string and one final
     * MD5. Order counts, so the same cars in a new order register as a change.
     */
    private String getEquipmentsMD5(List<Equipment> equipmentList) {
        String tempStr = "";
        for (Equipment equipment : equipmentList) {
            tempStr += getEquimpentMD5(equipment);
        }
        return ByteString.of(tempStr.getBytes()).md5().hex();
    }
}
