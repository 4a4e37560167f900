/*
 * Fetches the vehicle choices of the car module level by level: every brand, then the series of
 * one brand, then the types of one brand and series. Each call is an HTTP GET. It takes an HTTP
 * helper from the repository manager kept by BaseModel, adds the helper's common parameters, and
 * returns an RxJava Observable of the matching response class.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SetupVehicleModel extends BaseModel implements SetupContract.SetupVehicleModel {


    /**
     * Set by field injection after the constructor has run, so neither field is available inside
     * the constructor; the query methods shown here read neither of them.
     */
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;


    @Inject
    public SetupVehicleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCarBrandResponse> queryCarBrand() {
        LmkjHttpUtil httpUtils = mRepositoryManager.obtainHttpUtil();
        // Only the helper's common parameters are sent, since the brand list takes no selection.
        return httpUtils.get(RestfulStore.getCarBrandUrl()).params(httpUtils.getHttpParams())
                .execute(QueryCarBrandResponse.class);
    }

    @Override
    public Observable<QueryCarSeriesResponse> queryCarSeries(String brandName) {
        LmkjHttpUtil httpUtils = mRepositoryManager.obtainHttpUtil();
        // brandName is sent unchanged as the brand parameter, next to the common parameters.
        return mRepositoryManager.obtainHttpUtil().get(RestfulStore.getCarSeriesUrl()).params(httpUtils.getHttpParams()).params("brand", brandName)
                .execute(QueryCarSeriesResponse.class);
    }

    @Override
    public Observable<QueryCarTypeResponse> queryCarType(String brandName, String seriesName) {
        LmkjHttpUtil httpUtils = mRepositoryManager.obtainHttpUtil();
        // Both earlier selections are sent unchanged, as brand and series, so the type list
        // depends on the brand and series chosen before it.
        return mRepositoryManager.obtainHttpUtil().get(RestfulStore.getCarTypeNamesUrl()).params(httpUtils.getHttpParams()).params("brand", brandName).params("series", seriesName)
                .execute(QueryCarTypeResponse.class);
    }


}
