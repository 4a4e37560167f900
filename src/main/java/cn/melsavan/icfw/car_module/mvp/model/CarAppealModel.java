/*
 * Sends car appeal requests to a single appeal endpoint, using POST to create, GET to query by id
 * and PUT to cancel, and passes file uploads to the shared HTTP utility. Create and cancel wrap
 * the appeal data in CreateCarAppealInfo and serialise it with the field-injected Gson, so that
 * field must be set before either is called; query and upload do not use it.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.CarAppealData;
import cn.melsavan.icfw.domain.request.CreateCarAppealInfo;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryCarAppealResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;
import http.response.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CarAppealModel extends BaseModel implements CarContract.CarAppealModel {

    /**
     * Filled by field injection after the constructor runs, so it stays unset on an instance built
     * with the constructor alone.
     */
    @Inject
    Gson mGson;

    @Inject
    public CarAppealModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }



    @Override
    public Observable<BaseResponse> createCarAppeal(CarAppealData data) {
        CreateCarAppealInfo appealInfo  = new CreateCarAppealInfo();
        appealInfo.setCarAppeal(data);
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getCarAppealUrl())
                .upJson(mGson.toJson(appealInfo)).execute(BaseResponse.class);
    }

    @Override
    public Observable<QueryCarAppealResponse> queryCarAppeal(String carId) {
        LmkjHttpUtil mLmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // The utility's default parameters are added first, then the car id under the key id.
        return mLmkjHttpUtil.get(RestfulStore.getCarAppealUrl()).params(mLmkjHttpUtil.getHttpParams())
                .params("id", carId).execute(QueryCarAppealResponse.class);
    }

    @Override
    public Observable<BaseResponse> cancelAppeal(CarAppealData data) {
        CreateCarAppealInfo appealInfo  = new CreateCarAppealInfo();
        appealInfo.setCarAppeal(data);
        // Same body and URL as createCarAppeal; only the HTTP method differs.
        return mRepositoryManager.obtainHttpUtil().putRequest(RestfulStore.getCarAppealUrl())
                .upJson(mGson.toJson(appealInfo)).execute(BaseResponse.class);
    }

    @Override
    public Observable<UploadResponse> uploadFiles(String type, List<String> paths) {
        return mRepositoryManager.obtainHttpUtil().uploadFiles(type, paths, UploadResponse.class);
    }
}
