/*
 * Keeps the signed-in user's cars and their terminal abilities in a Realm database, as the local
 * half behind the repository. Every query filters on the current account's user uuid, so different
 * users' records share one database without mixing. saveCarInfo replaces the user's car set while
 * carrying over the terminal list of each car it keeps, and saveTerminalsInfo later attaches
 * terminals built by toRealmList, which reuses or creates the Realm objects they need. The
 * callback-based methods have empty bodies and never call their callback; the repository sends
 * those requests to the remote source.
 */
package cn.melsavan.icfw.car.car.dataSource.localData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.car.dataSource.CarDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.CreateCarApplyResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;
import cn.melsavan.icfw.domain.response.RejectCarApplyResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class CarLocalDataSource implements CarDataSource {

    Context context = ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Lazily created singleton that owns the one Realm instance below.
     */
    private static CarLocalDataSource INSTANCE;

    /**
     * Opened once in the constructor and kept open; a Realm instance is tied to the thread that
     * opened it, so every method here must run on that thread.
     */
    private Realm mRealm ;

    public static CarLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarLocalDataSource();
        }
        return INSTANCE;
    }


    private CarLocalDataSource() {
        mRealm = Realm.getDefaultInstance();
    }



    @Override
    public void agreeCarApply( String applicationId, @NonNull LoadDataCallback<AgreeCarApplyResponse> callback) {

    }

    @Override
    public void getDrivingStatistics(String month, String fleetId, String carIds, String type, @NonNull LoadDataCallback<DrivingStatisticsResponse> callback) {

    }

    @Override
    public void loadCarApplyList( String uId, @NonNull LoadDataCallback<ListCarApplyResponse> callback) {

    }

    @Override
    public void loadDrivingRecordList(String month, String fleetId, String carIds, @NonNull LoadDataCallback<ListDrivingRecordResponse> callback) {

    }

    @Override
    public void queryCarSeries(String brandId, @NonNull LoadDataCallback<QueryCarSeriesResponse> callback) {

    }

    @Override
    public void queryCarState(String uId, @NonNull LoadDataCallback<QueryCarStateResponse> callback) {

    }

    @Override
    public void queryCarType(String seriesId, String brandId, String fromYear, @NonNull LoadDataCallback<QueryCarTypeResponse> callback) {

    }

    @Override
    public void getCarBrand( @NonNull LoadDataCallback<QueryCarBrandResponse> callback) {

    }

    @Override
    public void rejectCarApply( String applicationId, @NonNull LoadDataCallback<RejectCarApplyResponse> callback) {

    }

    @Override
    public void createCarApply(String from, String to, @NonNull LoadDataCallback<CreateCarApplyResponse> callback) {

    }

    @Override
    public void queryCarSimpleInfoList( @NonNull LoadDataCallback<ListCarResponse> callback) {

    }

    @Override
    public void queryUseCarStateList(String uId, @NonNull LoadDataCallback<ListCarStateResponse> callback) {

    }

    @Override
    public void queryFleetCarStateList( String uId, @NonNull LoadDataCallback<QueryFleetCarStateListResponse> callback) {

    }

    @Override
    public void queryCarFaultRecordLatest(String uId, @NonNull LoadDataCallback<QueryCarFaultRecordLatestResponse> callback) {

    }

    @Override
    public void queryCar(String carId, @NonNull LoadDataCallback<QueryCarResponse> callback) {

    }

    @Override
    public void saveCarInfo(List<DbCarData> dbCarDataList){
        // Maps each car id to 1 if it is stored and to 2 if it is in the new list; a stored car
        // that is also in the new list ends up as 2.
        Map<String,Integer> dbMap = new HashMap<>();
        // One write transaction covers both the deletions and the upserts, and it is committed at
        // the end.
        mRealm.beginTransaction();

        RealmResults<DbCarData> allDbCarDatas = mRealm.where(DbCarData.class).equalTo("uuId", ProjectionApplication.getInstance().getAccountData().getUserUuid()).findAll();
        for (DbCarData dbCarData:allDbCarDatas) {
            dbMap.put(dbCarData.getCarId(),1);
        }

        for (DbCarData dbCarData:dbCarDataList) {
            dbMap.put(dbCarData.getCarId(),2);
        }

        // Cars stored locally but no longer in the new list are removed
        for (Map.Entry<String,Integer> entry:dbMap.entrySet()) {
            // Example: stored cars A and B with a new list of B and C give A=1, B=2 and C=2, so
            // only A is deleted, and B and C are written below.
            if(entry.getValue() == 1){
                DbCarData dbCarDataRealmResult = getCarDataFromDbByCarId(entry.getKey());
                dbCarDataRealmResult.deleteFromRealm();
            }
        }

        // Runs after the deletions, so the lookup here finds only cars kept from the old set.
        for (DbCarData dbCarData:dbCarDataList) {
            try {
                DbCarData carData = getCarDataFromDbByCarId(dbCarData.getCarId());
                if(carData !=null){
                    // Copies the stored terminal list onto the incoming record, so the upsert
                    // keeps terminals saved earlier by saveTerminalsInfo instead of replacing them
                    // with the incoming object's list.
                    dbCarData.setTerminalAbilityDataRealmList(carData.getTerminalAbilityDataRealmList());
                }
                // Tags the record with the current user, which is the field every query in this
                // class filters on.
                dbCarData.setUuId(ProjectionApplication.getInstance().getAccountData().getUserUuid());
                mRealm.copyToRealmOrUpdate(dbCarData);
                LogUtils.e("mRealm.save", "save "+"+++++++"+" "+"success");
            } catch (Exception e) {
                // A failure on one car is logged and the loop continues, so the rest of the list
                // is still saved in the same transaction.
                e.printStackTrace();
                LogUtils.e("mRealm.save", "" + e.toString());
            }
       }
        mRealm.commitTransaction();
    }

    @Override
    public DbCarData getCarDataFromDbByCarId(String carId) {
        // findFirst returns a managed object tied to mRealm, or null when this user has no car
        // with this id.
        DbCarData dbCarData = (mRealm.where(DbCarData.class).equalTo("uuId",ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("carId",carId)).findFirst();
        return dbCarData;
    }

    @Override
    public List<DbCarData> getCarDatasFromDb() {
        List<DbCarData> datas;
        RealmResults<DbCarData> dbCarDataRealmResults = mRealm.where(DbCarData.class).equalTo("uuId",ProjectionApplication.getInstance().getAccountData().getUserUuid()).findAll();
        // copyFromRealm gives detached objects, so callers can read or change them without a
        // transaction and without writing back; the list is empty when nothing is stored.
        datas  = mRealm.copyFromRealm(dbCarDataRealmResults);
        return datas;
    }

    @Override
    public void saveTerminalsInfo(String carId, List<TerminalAbilityData> terminals, boolean controllable) {
        // Opens the write transaction that toRealmList also relies on, since createObject needs
        // one.
        mRealm.beginTransaction();
        try {
        DbCarData dbCarData = (mRealm.where(DbCarData.class).equalTo("uuId",ProjectionApplication.getInstance().getAccountData().getUserUuid()).equalTo("carId",carId)).findFirst();
        // If the car is not stored for this user, nothing changes and the empty transaction is
        // still committed.
        if(dbCarData !=null){
            dbCarData.setTerminalAbilityDataRealmList(toRealmList(terminals));
            dbCarData.setControllable(controllable);
            mRealm.copyToRealmOrUpdate(dbCarData);
        }
        mRealm.commitTransaction();
        } catch (RuntimeException e) {
            // Cancels the open transaction before rethrowing so mRealm is not left inside one,
            // which would make the next beginTransaction on this thread fail.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Must be called inside a write transaction. Builds a managed list in the same order as
     * arrayList; an empty input gives an empty list.
     */
    public RealmList<TerminalAbilityData> toRealmList(List<TerminalAbilityData> arrayList){
        RealmList<TerminalAbilityData> mRealmList = new RealmList<TerminalAbilityData>();
        for (int i=0;i<arrayList.size();++i){
            // Reuses the stored terminal with this id, or creates one with the id as its primary
            // key, so saving the same terminal twice updates a single object.
            TerminalAbilityData terminalAbilityData = mRealm.where(TerminalAbilityData.class).equalTo("id",arrayList.get(i).getId()).findFirst();
            if(terminalAbilityData == null){
                terminalAbilityData = mRealm.createObject(TerminalAbilityData.class,arrayList.get(i).getId());
            }
            RealmList<AbilityInfo> abilityInfos =arrayList.get(i).getAbility();
            RealmList<AbilityInfo> abilityInfoRealmList = new RealmList<AbilityInfo>();
            for (AbilityInfo info:abilityInfos) {
                // Abilities are shared by their ability value: an existing one is reused as
                // stored, and its category, id and name are set only when it is first created.
                AbilityInfo abilityInfo = mRealm.where(AbilityInfo.class).equalTo("ability",info.getAbility()).findFirst();
                if(abilityInfo == null){
                    abilityInfo = mRealm.createObject(AbilityInfo.class,info.getAbility());
                    abilityInfo.setAbilityCategory(info.getAbilityCategory());
                    abilityInfo.setId(info.getId());
                    abilityInfo.setName(info.getName());
                    mRealm.copyToRealmOrUpdate(abilityInfo);
                }
                abilityInfoRealmList.add(abilityInfo);
            }
            terminalAbilityData.setAbility(abilityInfoRealmList);
            // Unlike abilities, a terminal's fields are overwritten from the input on every save.
            terminalAbilityData.setDescription(arrayList.get(i).getDescription());
            terminalAbilityData.setMacAddress(arrayList.get(i).getMacAddress());
            terminalAbilityData.setName(arrayList.get(i).getName());
            terminalAbilityData.setNumber(arrayList.get(i).getNumber());
            terminalAbilityData.setPriority(arrayList.get(i).getPriority());
            terminalAbilityData.setTerminaltype(arrayList.get(i).getTerminaltype());
            terminalAbilityData.setTerminaltypeId(arrayList.get(i).getTerminaltypeId());
            mRealm.copyToRealmOrUpdate(terminalAbilityData);
            // If arrayList repeats an id, the same managed object is added more than once and
            // holds the fields of the last duplicate.
            mRealmList.add(terminalAbilityData);
        }
        return mRealmList;
    }
}
