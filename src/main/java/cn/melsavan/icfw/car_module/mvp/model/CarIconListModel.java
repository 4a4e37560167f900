/*
 * Fetches the car icon list for the icon-selection screen with a single GET request, which carries
 * the common parameters and nothing else.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CarIconListModel extends BaseModel implements CarContract.ListCarIconModel {

    @Inject
    public CarIconListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The response is returned as-is; any resultCode checking is left to the subscriber.
     */
    @Override
    public Observable<QueryCarIconResponse> queryCarIconList(){
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryCarIconResponse> observable = httpUtil.get(RestfulStore.getCarIconsUrl()).params(httpUtil.getHttpParams())
                .execute(QueryCarIconResponse.class);
        return observable;
    }
}
