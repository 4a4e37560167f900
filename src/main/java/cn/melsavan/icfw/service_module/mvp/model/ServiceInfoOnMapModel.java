/*
 * Requests a car's state over HTTP for the map role and returns the parsed QueryCarStateExResponse
 * as an Observable. The request carries the shared base parameters plus one lookup pair whose name
 * is derived from the caller's key.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ServiceInfoOnMapModel extends BaseModel implements ServiceContract.ServiceOnMapModel {

    @Inject
    public ServiceInfoOnMapModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取车辆位置信息
     */
    @Override
    public Observable<QueryCarStateExResponse> queryCarState(String key, String value){
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        return httpUtil.get(RestfulStore.getCarStateUrl())
                .params(httpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(key), value)
                .execute(QueryCarStateExResponse.class);
    }
}
