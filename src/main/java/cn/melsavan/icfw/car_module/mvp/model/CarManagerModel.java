/*
 * Serves the car-management screens with two GET requests: a searchable page of store cars and the
 * user's car list. Both carry the common parameters. Only the store search sets its own timeouts.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.ListCarByStoreResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CarManagerModel extends BaseModel implements CarContract.CarManagerModel {

    @Inject
    public CarManagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Always asks for the first page: index "0" with count "20", so results past the twentieth are
     * never requested here. The search value is passed through unchanged.
     */
    @Override
    public Observable<ListCarByStoreResponse> queryStoreCarList(String searchValue) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        GetRequest request = httpUtil.get(RestfulStore.getStoreCarsUrl()).params(httpUtil.getHttpParams()).params("index", "0")
                .params("count", "20").params("searchValue", searchValue);
        // The same value is applied to the connect, write and read timeouts, on this request only.
        long timeout = 10000;
        Observable<ListCarByStoreResponse> observable = request.connectTimeout(timeout).writeTimeOut(timeout)
                .readTimeOut(timeout).execute(ListCarByStoreResponse.class);
        return observable;
    }

    /**
     * Same request as CarHomeModel.queryCarList, which shares the RestfulStore URL and response
     * type.
     */
    @Override
    public Observable<ListCarResponse> queryCarList() {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<ListCarResponse> observable = httpUtil.get(RestfulStore.getListCarUrl()).params(httpUtil.getHttpParams())
                .execute(ListCarResponse.class);
        return observable;
    }
}
