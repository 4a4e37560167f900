/*
 * Connects shop search and default-shop switching to the view. searchShop sends the query text to
 * the model and hands the returned list to the view. updateDefaultShop builds a shop page URL from
 * the login service's default host and asks that service to store the new default. Both paths
 * reach the view only through asynchronous callbacks. The login service is set by field injection
 * after construction, so updateDefaultShop depends on that injection having run.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.domain.response.SearchShopResponse;
import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

@ActivityScope
public class ShopSearchPresenter extends BasePresenter<ShopSearchContract.Model, ShopSearchContract.View> {
    @Inject
    LoginService loginService;

    @Inject
    public ShopSearchPresenter(ShopSearchContract.Model model, ShopSearchContract.View rootView) {
        super(model, rootView);
    }

    public void searchShop(String content) {
        // The request is tied to the view's lifecycle through RxLifecycleUtils, and errors arrive
        // as ApiException, of which only the message is shown.
        mModel.searchShop(content).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new BaseSubscriber<SearchShopResponse>() {
            @Override
            public void onError(ApiException t) {
                mRootView.showMessage(t.getMessage());
            }

            @Override
            public void onNext(SearchShopResponse searchShopResponse) {
                // The full data list goes to the view as is; the result code is only logged and
                // never checked, so any response that reaches onNext is displayed.
                mRootView.searchResultList(searchShopResponse.getDataList());
                Log.e("searchShop", "searchShopResponse = " + searchShopResponse.getResultCode());
            }
        });
    }

    public void updateDefaultShop(String id, String name) {
        String defaultUrl = loginService.getDefaultUrl();
        // The host from the login service sits between the https scheme and a fixed index page
        // path, and the shop id is the last query value after type=3.
        String url = "https://" + defaultUrl + "/index.html?type=3&id=" + id;
        loginService.updateDefaultShop(id, url, new LoginService.OnUpdateDefaultShopResult() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // With a null or empty name the generic success message is shown instead of
                    // the one that includes the name.
                    if (!TextUtils.isEmpty(name)) {
                        mRootView.showMessage("您已切换到" + name);
                    } else {
                        mRootView.showMessage("切换成功");
                    }

                    // The view learns the new default id only in the success branch; a failed
                    // switch just shows a message.
                    mRootView.searchResultRenovate(id);
                } else {
                    mRootView.showMessage("切换失败");
                }
            }
        });
    }
}
