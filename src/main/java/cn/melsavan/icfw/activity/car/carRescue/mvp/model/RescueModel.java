/*
 * Builds the rescue HTTP calls and returns each one as an RxJava Observable for a presenter to
 * subscribe to. Write calls (refusal, record creation, GPS exchange and record update) serialise a
 * request object to JSON with the shared LmkjHttpUtil.gson and send it as the body. Read calls
 * send the common parameters from the HTTP utility plus an id. Every call uses the same TIMEOUT
 * value. The GPS exchange and the record update parse their replies through RescueApiResult; the
 * other calls parse straight into their response class.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.model;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.apiResult.RescueApiResult;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberServiceRefuseRequest;
import cn.melsavan.icfw.domain.request.carRescue.ExchangeRescueGPSRequest;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class RescueModel extends BaseModel implements RescueContract.RescueModel {
    /**
     * 20*1000 gives 20000. It is passed to both writeTimeOut and readTimeOut of every request
     * below, so changing it changes them all.
     */
    private final int TIMEOUT = 20*1000;
    /**
     * Dagger builds this through RescueModel_Factory. The manager goes to BaseModel, and each
     * request below reaches it as mRepositoryManager.
     */
    @Inject
    public RescueModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }
    /**
     * Wraps the refusal in a CreateMemberServiceRefuseRequest and POSTs it as JSON. Unlike the GET
     * calls, it adds no common HTTP params.
     */
    @Override
    public Observable<CreateMemberServiceRefuseResponse> createMemberServiceRefuse(MemberServiceRefuseData refuse) {
        CreateMemberServiceRefuseRequest request = new CreateMemberServiceRefuseRequest();
        request.setRefuse(refuse);
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/rescue/rescueRefuse.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(request))
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(CreateMemberServiceRefuseResponse.class);
    }

    /**
     * GET that sends only the common params from obtainHttpUtil().getHttpParams(). The reply is
     * parsed directly into ListMemberRescueReasonResponse.
     */
    @Override
    public Observable<ListMemberRescueReasonResponse> listMemberRescueReason() {
        return mRepositoryManager.obtainHttpUtil().get("/rest/rescue/rescueReasons.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)

        .execute(ListMemberRescueReasonResponse.class);
    }

    /**
     * Same GET pattern as the reason list, plus the record id as query param "id". The same path
     * takes a POST in createMemberRescueRecord and a PUT in updateMemberRescueRecord.
     */
    @Override
    public Observable<QueryMemberRescueRecordResponse> queryMemberRescueRecord(String id) {
        return mRepositoryManager.obtainHttpUtil().get("/rest/rescue/rescueRecord.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("id",id)
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(QueryMemberRescueRecordResponse.class);
    }

    /**
     * POSTs to the path that the query reads and the update PUTs to. The new record is wrapped in
     * a CreateMemberRescueRecordRequest before it is serialised.
     */
    @Override
    public Observable<CreateMemberRescueRecordResponse> createMemberRescueRecord(MemberRescueRecordData record) {
        CreateMemberRescueRecordRequest request = new CreateMemberRescueRecordRequest();
        request.setRecord(record);
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/rescue/rescueRecord.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(request))
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(CreateMemberRescueRecordResponse.class);
    }

    /**
     * The coordinates and direct are sent as the given strings. The reply goes through
     * CallClazzProxy with RescueApiResult, so codes 293 and 298 pass isOk as well as 100.
     * CarRescuePresenter then drops replies with those two codes.
     */
    @Override
    public Observable<ExchangeRescueGPSResponse> exchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct) {

        ExchangeRescueGPSRequest request = new ExchangeRescueGPSRequest();
        request.setRecordId(recordId);
        request.setBaiduLat(baiduLat);
        request.setBaiduLng(baiduLng);
        request.setDirect(direct);
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/rescue/exchangeRescueGPS.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(request))
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(new CallClazzProxy<RescueApiResult<ExchangeRescueGPSResponse>,ExchangeRescueGPSResponse>(ExchangeRescueGPSResponse.class){});

    }

    /**
     * Copies into the request only the fields that belong to updateType and leaves the others
     * unset. updateType must be non-null because equals is called on it. Any value other than "0"
     * to "4" sends just recordId and updateType.
     */
    @Override
    public Observable<UpdateMemberRescueRecordResponse> updateMemberRescueRecord(String recordId, String updateType, List<String>reasons, List<ContentData> contents, String state,
                                                                                 String baiduLat, String baiduLng, String direct,String happenDate, String locationVisible,String location) {
        UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
        request.setRecordId(recordId);
        request.setUpdateType(updateType);
        // Type "0" sets reasons as given, even when the list is null.
        if(updateType.equals("0")){
            request.setReasons(reasons);
        }else if(updateType.equals("1")||
                updateType.equals("2")){
            // Types "1" and "2" share the contents field. A null list leaves it unset.
            if(contents!=null){
                request.setContents(contents);
            }
        }else if(updateType.equals("3")){
            // Type "3" carries only locationVisible.
            request.setLocationVisible(locationVisible);
        }else if(updateType.equals("4")){
            // Type "4" leaves out a null state but always copies the position, location, direct
            // and happenDate. Example: updateType "4" with state null and a lat and lng gives a
            // request with coordinates and no state.
            if(state!=null){
                request.setState(state);
            }
            request.setBaiduLat(baiduLat);
            request.setBaiduLng(baiduLng);
            request.setLocation(location);
            request.setDirect(direct);
            request.setHappenDate(happenDate);
        }

        // PUT to the record path. Like the GPS exchange, the reply is parsed through
        // RescueApiResult.
        return mRepositoryManager.obtainHttpUtil().putRequest("/rest/rescue/rescueRecord.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(request))
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(new CallClazzProxy<RescueApiResult<UpdateMemberRescueRecordResponse>,UpdateMemberRescueRecordResponse>(UpdateMemberRescueRecordResponse.class){});
    }

    /**
     * Here the record id travels as query param "rescueId", not "id" as in
     * queryMemberRescueRecord.
     */
    @Override
    public Observable<ListRescueProgressResponse> listRescueProgress(String recordId) {
        return mRepositoryManager.obtainHttpUtil().get("/rest/rescue/rescueProgress.jhtml")
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("rescueId",recordId)
                .writeTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
        .execute(ListRescueProgressResponse.class);
    }
}
