/*
 * Fetches driving statistics for one piece of equipment over a time window with a single GET, and
 * returns an Observable of DrivingStatisticsResponse.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class DriveStatisticalAnalysisModel extends BaseModel implements CarContract.DriveStatisticalAnalysisModel {
    @Inject
    public DriveStatisticalAnalysisModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<DrivingStatisticsResponse> queryDrivingStatistics(String equipmentType, String equipmentId, String beginTime, String endTime, String type) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Query order is the helper defaults, then the equipment id under a key that RestfulStore
        // chooses from the type, then beginTime, endTime and type. All of these are passed through
        // as strings, with no parsing or range check here.
        return lmkjHttpUtil.get(RestfulStore.getDrivingStaticsUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipmentType),equipmentId)
                .params("beginTime",beginTime)
                .params("endTime",endTime)
                .params("type",type)
        .execute(DrivingStatisticsResponse.class);
    }
}
