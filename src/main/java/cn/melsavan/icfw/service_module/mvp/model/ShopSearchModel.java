/*
 * Runs the shop search request for the shop search model role. searchShop gets the HTTP helper
 * from the repository manager, adds the shared base parameters and the search text under the key
 * searchValue, and returns the parsed SearchShopResponse as an Observable. LoginService arrives by
 * field injection after construction.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import cn.melsavan.icfw.domain.response.SearchShopResponse;
import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.model.api.ServiceRestfulStore;

@ActivityScope
public class ShopSearchModel extends BaseModel implements ShopSearchContract.Model {
  @Inject  LoginService service;

    @Inject
    public ShopSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected reference on teardown, after the base class has finished its own
        // cleanup.
        service = null;
    }

    @Override
    public Observable<SearchShopResponse> searchShop(String searchValue) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return     lmkjHttpUtil.get(ServiceRestfulStore.getUserStoreUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("searchValue",searchValue)
                .execute(SearchShopResponse.class);
    }
}
