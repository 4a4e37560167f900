/*
 * Handles geofence records over HTTP: listing them, reading one, creating, editing and deleting,
 * plus a lookup of areas by id. Reads are GETs with the helper's default parameters and an id as a
 * query key. Writes send JSON bodies serialized with the static LmkjHttpUtil.gson. Create and
 * update both wrap a FenceInfo in a FenceUpdateInfo and differ only in POST versus PUT on the same
 * fence URL. Every method returns an Observable of the typed response and keeps no state between
 * calls.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.CommonDeleteInfo;
import cn.melsavan.icfw.domain.request.carFence.FenceUpdateInfo;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CreateFenceResponse;
import cn.melsavan.icfw.domain.response.EditFenceResponse;
import cn.melsavan.icfw.domain.response.ListAreaResponse;
import cn.melsavan.icfw.domain.response.QueryFenceListResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class FenceListModel extends BaseModel implements CarContract.ListFenceModel {

    @Inject
    public FenceListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryFenceListResponse> getFenceList() {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Only the default parameters are sent, so no argument filters the list.
        return lmkjHttpUtil.get(RestfulStore.getFenceListUrl())
                .params(lmkjHttpUtil.getHttpParams()).execute(QueryFenceListResponse.class);
    }

    @Override
    public Observable<BaseResponse> deleteFence(String fence_id) {
        Gson gson = LmkjHttpUtil.gson;
        String json = gson.toJson(new CommonDeleteInfo(fence_id));
        // The delete carries its id in a JSON body built from CommonDeleteInfo, not in the URL or
        // query string.
        return mRepositoryManager.obtainHttpUtil().deleteRequest(RestfulStore.getFenceUrl())
                .upJson(json)
                .execute(BaseResponse.class);
    }

    @Override
    public Observable<QueryFenceResponse> getFenceDetailData(String fence_id) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // This is the same URL that create, update and delete use. Here the GET verb and the
        // fenceId parameter select a single fence.
        return lmkjHttpUtil.get(RestfulStore.getFenceUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("fenceId", fence_id).execute(QueryFenceResponse.class);
    }

    @Override
    public Observable<CreateFenceResponse> createFence(FenceInfo fenceInfo) {
        Gson gson = LmkjHttpUtil.gson;
        // A POST on the fence URL creates a fence. updateFence sends the same body shape with PUT.
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getFenceUrl())
                .upJson(gson.toJson(new FenceUpdateInfo(fenceInfo))).execute(CreateFenceResponse.class);
    }

    @Override
    public Observable<EditFenceResponse> updateFence(FenceInfo fenceInfo) {
        Gson gson = LmkjHttpUtil.gson;
        return mRepositoryManager.obtainHttpUtil().putRequest(RestfulStore.getFenceUrl())
                .upJson(gson.toJson(new FenceUpdateInfo(fenceInfo))).execute(EditFenceResponse.class);
    }

    @Override
    public Observable<ListAreaResponse> getListArea(String area_id) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // This path is a literal string, not taken from RestfulStore like the other endpoints.
        return lmkjHttpUtil.get("/rest/common/areas.jhtml")
                .params(lmkjHttpUtil.getHttpParams())
                .params("areaId", area_id).execute(ListAreaResponse.class);
    }
}
