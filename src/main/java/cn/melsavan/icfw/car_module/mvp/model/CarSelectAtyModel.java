/*
 * Queries the car catalogue in steps: first brands, then the series of one brand, then the type
 * names for a brand and series. Each method gets an HTTP helper from the repository manager and
 * adds the helper's default parameters plus the keys that narrow the query. It returns an
 * Observable of the typed response. Nothing is cached, so every call sends a new GET.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;

import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CarSelectAtyModel extends BaseModel implements CarContract.CarSelectAtyModel {

    @Inject
    public CarSelectAtyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<QueryCarBrandResponse> queryCarBrand() {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(RestfulStore.getCarBrandUrl())
                .params(lmkjHttpUtil.getHttpParams()).execute(QueryCarBrandResponse.class);
    }

    @Override
    public Observable<QueryCarSeriesResponse> queryCarSeries(String brand) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // The request is built from a second obtainHttpUtil() call, while the default parameters
        // come from the first helper, held in lmkjHttpUtil.
        return mRepositoryManager.obtainHttpUtil().get(RestfulStore.getCarSeriesUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("brand", brand).execute(QueryCarSeriesResponse.class);
    }

    @Override
    public Observable<QueryCarTypeResponse> queryCarType(String brand, String series) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Same pattern as queryCarSeries, with series added as a second query key after brand.
        return mRepositoryManager.obtainHttpUtil().get(RestfulStore.getCarTypeNamesUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("brand", brand)
                .params("series", series).execute(QueryCarTypeResponse.class);
    }
}
