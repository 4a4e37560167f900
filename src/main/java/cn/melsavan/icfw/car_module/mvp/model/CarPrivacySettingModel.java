/*
 * Turns a user's answer to a car application, and the request for the list of applications for a
 * car, into HTTP calls. Each method takes an HTTP helper from the repository manager, builds the
 * request and returns an Observable of the typed response. Agree and reject send a JSON body
 * serialized with the injected Gson, so field injection must run before either is called. The list
 * call uses only query parameters.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.request.car.AgreeCarApplyInfo;
import cn.melsavan.icfw.domain.request.car.RejectCarApplyInfo;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CarPrivacySettingModel extends BaseModel implements CarContract.CarPrivacySettingModel {
    /**
     * Set by field injection after the constructor runs. It stays null until then, and
     * agreeCarApply or rejectCarApply would throw NullPointerException when they use it.
     */
    @Inject
    Gson mGson;

    @Inject
    public CarPrivacySettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<AgreeCarApplyResponse> rejectCarApply(String applyId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        RejectCarApplyInfo rejectCarApplyInfo = new RejectCarApplyInfo();
        rejectCarApplyInfo.setApplyId(applyId);
        // A rejection is parsed into AgreeCarApplyResponse too, so both answers share one response
        // type.
        return lmkjHttpUtil.putRequest(RestfulStore.getRejectCarApplyUrl()).upJson(mGson.toJson(rejectCarApplyInfo)).execute(AgreeCarApplyResponse.class);
    }

    @Override
    public Observable<AgreeCarApplyResponse> agreeCarApply(String applyId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        AgreeCarApplyInfo agreeCarApplyInfo = new AgreeCarApplyInfo();
        agreeCarApplyInfo.setApplyId(applyId);

        return lmkjHttpUtil.putRequest(RestfulStore.getAgreeCarApplyUrl()).upJson(mGson.toJson(agreeCarApplyInfo)).execute(AgreeCarApplyResponse.class);
    }

    @Override
    public Observable<ListCarApplyResponse> loadCarApplyList(String carId) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();

        // The helper's default parameters are added first, then carId.
        return lmkjHttpUtil.get(RestfulStore.getListCarApply())
                .params(lmkjHttpUtil.getHttpParams())
                .params("carId", carId).execute(ListCarApplyResponse.class);
    }
}
