/*
 * Implements the search-result model by fetching nearby services over HTTP. querySurroundInfo gets
 * the HTTP helper from the repository manager, adds the shared base parameters, then the keyword
 * and coordinates, and returns the parsed QuerySurroundingInfoResponse as an Observable. The
 * LoginService field is set by field injection after the constructor runs.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.model.api.ServiceRestfulStore;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

@ActivityScope
public class SearchResultModel extends BaseModel implements SearchResultContract.Model {
  @Inject  LoginService service;

    @Inject
    public SearchResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected reference on teardown, after the base class has done its own
        // cleanup, so the model no longer holds it.
        service = null;
    }

    @Override
    public Observable<QuerySurroundingInfoResponse> querySurroundInfo(String keyword, String latitude, String longitude) {
        // This call uses the same endpoint and the same three query keys as
        // ServiceListModel.querySurroundingInfoList, so both models build the same request for the
        // same inputs.
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return     lmkjHttpUtil.get(ServiceRestfulStore.getSurroundingInfoUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("keyword", keyword)
                .params("latitude", latitude)
                .params("longitude", longitude)
                .execute(QuerySurroundingInfoResponse.class);
    }
}
