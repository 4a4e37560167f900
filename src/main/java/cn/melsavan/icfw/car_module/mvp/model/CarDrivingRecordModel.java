/*
 * Lists, requests and deletes driving records for a car or terminal over HTTP, and reads the
 * matching Equipment entry from the local Realm store. The list and record requests name the
 * equipment through a parameter key that RestfulStore.getEquipmentKey picks from the equipment
 * type, and they raise the connect, read and write timeouts. Deletion sends an id list as JSON.
 * The local lookup builds a primary key from the type and id and hands it to getLocalEquipmentAnsy
 * on the RealmManager singleton.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.CommonDeleteInfo;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.realm.RealmManager;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.cache.model.CacheResult;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CarDrivingRecordModel extends BaseModel implements CarContract.CarDrivingRecordModel {
    @Inject
    public CarDrivingRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ListDrivingRecordResponse> queryDrivingRecordList(String equipmentType, String equipmentId, String index, String count) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Each timeout is 20 * 1000 = 20000, set separately for connecting, reading and writing;
        // index and count pass through as strings without checks.
        return lmkjHttpUtil.get(RestfulStore.getDrivingRecordListUrl())
                .connectTimeout(20 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .params("index", index)
                .params("count", count)
                .execute(ListDrivingRecordResponse.class);
    }

    @Override
    public Observable<BaseResponse> makeDrivingRecord(String equipmentType, String equipmentId, String type, String channelType) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Same timeouts and equipment key as the list query, with type and channelType sent as
        // given.
        return lmkjHttpUtil.get(RestfulStore.getDrivingRecordShootUrl())
                .connectTimeout(20 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType), equipmentId)
                .params("type", type)
                .params("channelType", channelType)
                .execute(BaseResponse.class);
    }

    @Override
    public Observable<ListCarApplyResponse> deleteDrivingRecord(List<String> idList) {
        // The ids go only in the JSON body, and the reply is parsed as ListCarApplyResponse.
        String jsonStr = LmkjHttpUtil.gson.toJson(new CommonDeleteInfo(idList));
        return mRepositoryManager.obtainHttpUtil().deleteRequest(RestfulStore.getDrivingRecordUrl())
                .upJson(jsonStr)
                .execute(ListCarApplyResponse.class);
    }

    @Override
    public Observable<CacheResult<Equipment>> getEquipmentDataFromDbByCarId(String type, String id) {
        String primaryKey;
        // "1" selects the terminal key, anything else the car key
        if ("1".equals(type)) {
            primaryKey = Equipment.getTerminalPrimaryKey(id);
        } else {
            primaryKey = Equipment.getCarPrimaryKey(id);
        }
        // The Equipment comes back wrapped in a CacheResult inside an Observable, so callers must
        // subscribe to get it.
        return RealmManager.getRealmManager().getLocalEquipmentAnsy(primaryKey);
    }
}
