/*
 * Loads the track of one vehicle device over a time range from the server, either as a track list
 * or as a merged track. Each load is an HTTP GET that returns an RxJava Observable. Both methods
 * send the same parameter set on top of the HTTP helper's common parameters and differ only in URL
 * and response class.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class TrackModel extends BaseModel implements CarContract.ListTrackModel {

    /**
     * Takes only the repository manager; unlike the other models here it declares no injected
     * fields.
     */
    @Inject
    public TrackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCarTrackListResponse> loadCarTrackList(String equipCodeWay, String equipCodeValue, String startTime, String endTime, String timeType) {
        LmkjHttpUtil httpUtils = mRepositoryManager.obtainHttpUtil();
        // RestfulStore.getEquipmentKey picks the parameter name from equipCodeWay, and
        // equipCodeValue is sent under it. The time bounds and timeType are passed as strings
        // without checks.
        return httpUtils.get(RestfulStore.getTrackListUrl()).params(httpUtils.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipCodeWay), equipCodeValue)
                .params("beginTime", startTime)
                .params("endTime", endTime)
                .params("timeType", timeType)
                .execute(QueryCarTrackListResponse.class);
    }


    @Override
    public Observable<QueryCarTrackMergeResponse> mergeTrack(String equipCodeWay, String equipCodeValue, String startTime, String endTime, String timeType) {
        LmkjHttpUtil httpUtils = mRepositoryManager.obtainHttpUtil();
        // Builds the same parameters as loadCarTrackList, so both calls can describe one device
        // and time range.
        return httpUtils.get(RestfulStore.getMergeTrackUrl()).params(httpUtils.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equipCodeWay), equipCodeValue)
                .params("beginTime", startTime)
                .params("endTime", endTime)
                .params("timeType", timeType)
        .execute(QueryCarTrackMergeResponse.class);
    }
}
