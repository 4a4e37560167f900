/*
 * Persists and reads the app's local Realm data: message switches, service-function entries and
 * the current user's equipment list. Several methods build their streams with
 * RealmObservable.createObservable, which hands a Realm to a function and detaches managed
 * results, and many schedule work on the io scheduler with delivery on the main thread. The
 * current user's uuid, taken from the app component's user service, keys the UserData row that
 * owns the equipment list and the default car and terminal ids. EquipmentComparator uses those
 * stored defaults to order the equipment lists returned here.
 */
package cn.melsavan.icfw.realm;

import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.UserData;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageEntity;
import cn.melsavan.icfw.realm.bean.ServiceItem;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.utils.FunctionResourse;

import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

import cn.melsavan.icfw.domain.MemberFunctionData;

public class RealmManager {
    /**
     * Kinds of ServiceItem rows; the name is what is stored in the type column.
     */
    public enum ITEM_TYPE { service }

    /**
     * Lazily created shared instance; volatile so the double-checked lock in getRealmManager
     * publishes a fully constructed object to other threads.
     */
    public static volatile RealmManager realmManager = null;
    final String TAG = "RealmManager";

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from creating two instances.
     */
    public static RealmManager getRealmManager() {
        if (realmManager == null) {
            synchronized (RealmManager.class) {
                if (realmManager == null) {
                    realmManager = new RealmManager();
                }
            }
        }
        return realmManager;
    }

    public RealmManager() {

    }

    /**
     * Fire-and-forget write on the io scheduler: the entity is inserted or updated by its primary
     * key, success is ignored and failures are only logged, so callers get no signal of
     * completion.
     */
    public void saveMessageSwitch(final MessageEntity messageEntity) {
        RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                realm.insertOrUpdate(messageEntity);
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, "subscribe :" + throwable.getMessage());
                    }
                });
    }


    /**
     * Looks up the switch row whose uuid equals carSn and emits it as a detached copy on the main
     * thread; when no row matches, a CacheResult with no data set is emitted rather than an error.
     */
    public Observable<CacheResult<MessageEntity>> getMessageSwitch(final String carSn) {
        return RealmObservable.createObservable(new Function<Realm, CacheResult<MessageEntity>>() {
            @Override
            public CacheResult<MessageEntity> apply(Realm realm) throws Exception {
                MessageEntity msgEntity = realm.where(MessageEntity.class).equalTo("uuid", carSn)
                        .findFirst();
                CacheResult cacheResult = new CacheResult();
                if (msgEntity != null)
                    cacheResult.setData(realm.copyFromRealm(msgEntity));
                return cacheResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Member entries are processed before the recommended ones, all inside one transaction that is
     * committed once after the loop.
     */
    public void savaFunctions(final List<MemberFunctionData> memberFunctions, List<MemberFunctionData> recommendFunctions) {
        List<MemberFunctionData> all = new ArrayList<>();
        all.addAll(memberFunctions);
        all.addAll(recommendFunctions);

        List<BaseRole.FUNCTION_ENUM> listEnums = BaseRole.listEnums;
        Realm mRealm=Realm.getDefaultInstance();
        mRealm.beginTransaction();
        for (MemberFunctionData functionData : all) {
            try {
                // The sn string doubles as an index into BaseRole.listEnums, e.g. sn "3" selects
                // the fourth entry; a non-numeric or out-of-range sn throws, the catch below logs
                // it, and only that entry is skipped while the transaction continues.
                int index = Integer.parseInt(functionData.getSn());
                BaseRole.FUNCTION_ENUM function_enum = listEnums.get(index);

                // CarInsurance entries are never stored as service items.
                if (function_enum.equals(BaseRole.FUNCTION_ENUM.CarInsurance)) {
                    continue;
                }
                FunctionResourse functionResourse = new FunctionResourse();

                // Rows are keyed by sn, so an sn present in both input lists updates the same row,
                // and the recommended entry's sort, processed last, is the one kept.
                ServiceItem serviceItem = mRealm.where(ServiceItem.class).equalTo("id", functionData.getSn()).findFirst();
                if (serviceItem == null) {
                    serviceItem = mRealm.createObject(ServiceItem.class, functionData.getSn());
                }

                // Each row is stamped with the current user's uuid and the type name matching
                // ITEM_TYPE.service.
                serviceItem.setUuId(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid());
                serviceItem.setType("service");
                serviceItem.setName(ProjectionApplication.getInstance().getApplicationContext().getResources().getString(functionResourse.getFunctionName(function_enum)));
                serviceItem.setSort(functionData.getSort());
                serviceItem.setIconName(functionResourse.getFunctionImage(function_enum).getName());
                // Content is a fixed prefix followed by the same localized name set just above.
                serviceItem.setContent("点击进入 " + ProjectionApplication.getInstance().getApplicationContext().getResources().getString(functionResourse.getFunctionName(function_enum)));
                serviceItem.setFunction(function_enum.name());
                mRealm.copyToRealmOrUpdate(serviceItem);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("mRealm.executeTransactionAsync", ex.toString());
            }
        }
        // The commit happens even when some entries failed, so the rows that were built are kept;
        // the whole method runs synchronously on the caller's thread.
        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * Orders cars before terminals; within the same kind the item whose id equals that kind's
     * default id comes first, then the rest by name. E.g. with carDefault "C2", cars (C1, "Alpha")
     * and (C2, "Zed") sort as C2 then C1, and any terminal follows both.
     */
    final class EquipmentComparator implements Comparator<Equipment> {
        String carDefault = "", terminalDefault = "";

        public EquipmentComparator(String carDefault, String terminalDefault) {
            super();
            this.carDefault = carDefault;
            this.terminalDefault = terminalDefault;
        }

        @Override
        public int compare(Equipment o1, Equipment o2) {
            if (o1.isCar() == o2.isCar()) {
                String defaultId = "";
                if (o1.isCar())
                    defaultId = carDefault;
                else {
                    defaultId = terminalDefault;
                }
                // An empty default id turns the default rule off, so the order falls back to names
                // only.
                if (!TextUtils.isEmpty(defaultId) && o1.getId().equals(defaultId))
                    return -1;
                else if (!TextUtils.isEmpty(defaultId) && o2.getId().equals(defaultId))
                    return 1;
                return o1.getName().compareTo(o2.getName());
            } else {
                if (o1.isCar()) return -1;
                else return 1;
            }

        }
    }
    /**
     * Sorts the list in place by the current user's stored defaults; both ids are read before the
     * Realm is closed, and a missing user leaves both defaults empty so only kind and name decide
     * the order.
     */
    public void sortEquipments(final List<Equipment> equipments){
        Realm realm = Realm.getDefaultInstance();

        String userUuid = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid();
        UserData user = realm.where(UserData.class).equalTo("uuid", userUuid).findFirst();
        String carDefault = user == null ? "" : user.getDefaultDbCarId();
        String terminalDefault = user == null ? "" : user.getDefaultEquipmentId();
        realm.close();
        Collections.sort(equipments, new EquipmentComparator(carDefault, terminalDefault));

    }

    /**
     * Merges a remote equipment list into the current user's stored list and emits the stored
     * result, detached and sorted, on the main thread. The list is rebuilt in remote order: known
     * items are updated and re-linked, unknown ones are copied in and appended after them, and
     * stored items absent from the remote list are no longer linked to the user. An empty user
     * uuid yields an empty list and no writes.
     */
    public Observable<List<Equipment>> saveEquipments(final List<Equipment> equipments) {

        return RealmObservable.createObservable(new Function<Realm, List<Equipment>>() {
            @Override
            public List<Equipment> apply(Realm realm) throws Exception {

                String deviceNo = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid();
                List<Equipment> realResult = new ArrayList<>();
                if (!TextUtils.isEmpty(deviceNo)) {
                    List<Equipment> newEquipments = new ArrayList<>();
                    UserData user = realm.where(UserData.class).equalTo("uuid", deviceNo).findFirst();
                    // A first sync for this uuid creates the UserData row, so the list and
                    // defaults have an owner.
                    if (user == null) {
                        user = realm.createObject(UserData.class, deviceNo);
                    }

                    String originCarDefaultId = user.getDefaultDbCarId();
                    String originTerminalDefaultId = user.getDefaultEquipmentId();
                    // Index the stored equipment by primary key so each remote item can find its
                    // stored counterpart in constant time.
                    Map<String, Equipment> dbEquipmentsMap = new HashMap<>();
                    if (user.getEquments() != null)
                        for (Equipment dbEquipment : user.getEquments()) {
                            dbEquipmentsMap.put(dbEquipment.getPrimaryKey(), dbEquipment);
                        }

                    // The list is cleared only after the map is built, because the map then holds
                    // the only handles to the previous entries.
                    user.getEquments().clear();
                    for (Equipment remoteEquipment : equipments) {
                        // Defaults change only when a remote item is flagged default; if none is
                        // flagged, the previously stored default ids stay.
                        if (remoteEquipment.isDefault()) {
                            if (remoteEquipment.isCar()) {
                                user.setDefaultDbCarId(remoteEquipment.getId());
                            } else {
                                user.setDefaultEquipmentId(remoteEquipment.getId());
                            }
                        }
                        Equipment existEquipment = dbEquipmentsMap.get(remoteEquipment.getPrimaryKey());
                        if (existEquipment != null) {
                            existEquipment.initEquipment(remoteEquipment);
                            if (existEquipment.isCar() && remoteEquipment.getCarData() != null) {

                                // The icon is stored first and the managed instance is put back on
                                // the remote car data, so the following car-data copy links to the
                                // stored icon.
                                CarImgData iconRealmObject = remoteEquipment.getCarData().getIcon();
                                if (iconRealmObject != null) {
                                    CarImgData iconRealmObjectIns = realm.copyToRealmOrUpdate(iconRealmObject);
                                    remoteEquipment.getCarData().setIcon(iconRealmObjectIns);
                                }
                                existEquipment.setCarData(realm.copyToRealmOrUpdate(remoteEquipment.getCarData()));
                            } else if (remoteEquipment.getTerminalData() != null) {
                                existEquipment.setTerminalData(realm.copyToRealmOrUpdate(remoteEquipment.getTerminalData()));
                            }
                            existEquipment = realm.copyToRealmOrUpdate(existEquipment);
                            user.getEquments().add(existEquipment);
                        } else {
                            newEquipments.add(remoteEquipment);
                        }
                    }

                    // New items are copied in one batch and appended after the updated ones, so
                    // before sorting they come last in the list.
                    if (newEquipments.size() > 0)
                        user.getEquments().addAll(realm.copyToRealmOrUpdate(newEquipments));

                    // The copies are detached from the Realm so the caller can use them after it
                    // is closed.
                    realResult.addAll(realm.copyFromRealm(user.getEquments()));
                    if (realResult.size() > 0) {
                        Collections.sort(realResult, new EquipmentComparator(user.getDefaultDbCarId(), user.getDefaultEquipmentId()));
                    }
                }
                return realResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Synchronous lookup on the caller's thread by primary key; returns a detached copy, or a
     * CacheResult holding null when nothing matches.
     */
    public CacheResult<Equipment> getLocalEquipment(final String carSn) {
        Realm realm = Realm.getDefaultInstance();
        Equipment carEntity = realm.where(Equipment.class).equalTo("primaryKey", carSn).findFirst();
        CacheResult cacheResult = new CacheResult();
        if (carEntity == null) {
            cacheResult.setData(carEntity);
        } else
            cacheResult.setData(realm.copyFromRealm(carEntity));
        realm.close();
        return cacheResult;
    }

    /**
     * Emits exactly one CacheResult, flagged as cache, holding the current user's equipment as
     * detached copies sorted by the stored defaults; a missing user yields an empty list. Work
     * runs on io and is delivered on the main thread.
     */
    public Observable<CacheResult<List<Equipment>>> getLocalEquipments() {
        return Observable.create(new ObservableOnSubscribe<CacheResult<List<Equipment>>>() {
            @Override
            public void subscribe(ObservableEmitter<CacheResult<List<Equipment>>> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                CacheResult<List<Equipment>> cacheResult = new CacheResult<>();
                String uuid = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserUuid();
                UserData user = realm.where(UserData.class).equalTo("uuid", uuid).findFirst();

                List<Equipment> realResult = new ArrayList<>();
                if (user != null && user.getEquments() != null)
                    realResult.addAll(realm.copyFromRealm(user.getEquments()));
                if (realResult.size() > 0)
                    Collections.sort(realResult, new EquipmentComparator(user.getDefaultDbCarId(), user.getDefaultEquipmentId()));

                cacheResult.setData(realResult);
                cacheResult.setCache(true);

                emitter.onNext(cacheResult);
                emitter.onComplete();

                // The Realm is closed after emitting; the emitted list holds detached copies, so
                // it stays usable downstream.
                realm.close();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable.just takes a ready value, so getLocalEquipment runs at once on the calling thread
     * when this method is called; the schedulers only affect delivery of that result.
     */
    public Observable<CacheResult<Equipment>> getLocalEquipmentAnsy(final String carSn) {
        return Observable.just(getLocalEquipment(carSn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Upserts one equipment by primary key, creating the row if it is missing, and emits a
     * detached copy. No schedulers are set here, so it runs on whichever thread subscribes. A
     * missing or empty ability list clears the stored equipment's abilities.
     */
    public Observable<CacheResult<Equipment>> updateEquipment(final Equipment equipment) {
        return RealmObservable.createObservable(new Function<Realm, CacheResult<Equipment>>() {
            @Override
            public CacheResult<Equipment> apply(Realm realm) throws Exception {
                Equipment carEntity = realm.where(Equipment.class).equalTo("primaryKey", equipment.getPrimaryKey()).findFirst();
                if (carEntity == null) {
                    carEntity = realm.createObject(Equipment.class, equipment.getPrimaryKey());
                }
                carEntity.initEquipment(equipment);
                // Car data is stored when the stored row is a car and the input carries car data;
                // otherwise terminal data is stored if the input has it.
                if (carEntity.isCar() && equipment.getCarData() != null) {
                    CarImgData iconRealmObject = equipment.getCarData().getIcon();
                    // The icon is stored before the car data so the car-data copy links to the
                    // managed icon.
                    if (iconRealmObject != null) {
                        CarImgData realmObjectIns = realm.copyToRealmOrUpdate(iconRealmObject);
                        equipment.getCarData().setIcon(realmObjectIns);
                    }
                    carEntity.setCarData(realm.copyToRealmOrUpdate(equipment.getCarData()));
                } else if (equipment.getTerminalData() != null) {
                    carEntity.setTerminalData(realm.copyToRealmOrUpdate(equipment.getTerminalData()));
                }

                // The ability objects on the passed equipment are modified in place. Their ids
                // gain the equipment key as a prefix, e.g. key "K1" and id "7" become "K17", and
                // the stored equipment's list is then replaced by the stored instances.
                if (equipment.getTerminalAbilityDataRealmList() != null && equipment.getTerminalAbilityDataRealmList().size() > 0) {
                    List<TerminalAbilityData> abilityRealmObjectRealmObjects = equipment.getTerminalAbilityDataRealmList();
                    // Prefix ability ids with the equipment key so they stay unique per equipment
                    for (TerminalAbilityData abilityRealmObject : abilityRealmObjectRealmObjects) {
                        String sncode = abilityRealmObject.getId();
                        abilityRealmObject.setId(equipment.getPrimaryKey() + sncode);
                    }
                    List<TerminalAbilityData> abilityRealmObjectRealmObjectIns = realm.copyToRealmOrUpdate(equipment.getTerminalAbilityDataRealmList());
                    carEntity.getTerminalAbilityDataRealmList().clear();
                    carEntity.getTerminalAbilityDataRealmList().addAll(abilityRealmObjectRealmObjectIns);
                } else {
                    carEntity.getTerminalAbilityDataRealmList().clear();
                }
                CacheResult cacheResult = new CacheResult();
                cacheResult.setData(realm.copyFromRealm(carEntity));
                return cacheResult;
            }
        });
    }

    /**
     * Replaces the ability list of the stored equipment with the given abilities in one
     * transaction on the io scheduler, fire-and-forget. As in updateEquipment, the equipment key
     * is prefixed to each ability id on the passed objects in place. When no equipment has that
     * key nothing changes, yet the stream still reports success; failures are only logged together
     * with the key.
     */
    public void saveEquipmentTerminals(final String equipmentKey, final List<TerminalAbilityData> abilityEntitys) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        Equipment carEntity = realm.where(Equipment.class).equalTo("primaryKey", equipmentKey).findFirst();
                        if (carEntity != null) {
                            // A null or empty list clears the stored abilities instead.
                            if (abilityEntitys != null && abilityEntitys.size() > 0) {
                                for (TerminalAbilityData abilityRealmObject : abilityEntitys) {
                                    abilityRealmObject.setId(equipmentKey + abilityRealmObject.getId());
                                }
                                List<TerminalAbilityData> abilityRealmObjects = realm.copyToRealmOrUpdate(abilityEntitys);
                                carEntity.getTerminalAbilityDataRealmList().clear();
                                carEntity.getTerminalAbilityDataRealmList().addAll(abilityRealmObjects);
                                realm.insertOrUpdate(carEntity);
                            } else {
                                carEntity.getTerminalAbilityDataRealmList().clear();
                                realm.copyToRealm(carEntity);
                            }

                        }
                    }
                });
                realm.close();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "subscribe :" + equipmentKey + throwable.getMessage());
            }
        });
    }

    /**
     * Applies a state snapshot to the equipment with key carSn, creating the row if missing, and
     * emits a detached copy; it runs on the subscribing thread. isCar on the state decides whether
     * car data or terminal data is stored, and a null state leaves the row as found.
     */
    public Observable<CacheResult<Equipment>> updateEquipmentState(final String carSn, final CarStateData carStateData) {
        return RealmObservable.createObservable(new Function<Realm, CacheResult<Equipment>>() {
            @Override
            public CacheResult<Equipment> apply(Realm realm) throws Exception {
                Equipment carEntity = realm.where(Equipment.class).equalTo("primaryKey", carSn).findFirst();
                if (carEntity == null) {
                    carEntity = realm.createObject(Equipment.class, carSn);
                }

                if (carStateData != null) {
                    if (carStateData.isCar()) {
                        if (carStateData != null) {

                            carEntity.initState(carStateData);

                            // The icon is stored before the car data, as in updateEquipment, so
                            // the car-data copy links to the managed icon.
                            CarImgData iconRealmObject = carStateData.getCar().getIcon();
                            if (iconRealmObject != null) {
                                CarImgData realmObjectIns = realm.copyToRealmOrUpdate(iconRealmObject);
                                carEntity.getCarData().setIcon(realmObjectIns);
                            }
                            carEntity.setCarData(realm.copyToRealmOrUpdate(carStateData.getCar()));
                        }
                    } else {
                        if (carStateData != null) {
                            carEntity.initState(carStateData);
                            carEntity.setTerminalData(realm.copyToRealmOrUpdate(carStateData.getTerminal()));
                        }
                    }
                }

                CacheResult cacheResult = new CacheResult();
                cacheResult.setData(realm.copyFromRealm(carEntity));
                return cacheResult;
            }
        });
    }
}
