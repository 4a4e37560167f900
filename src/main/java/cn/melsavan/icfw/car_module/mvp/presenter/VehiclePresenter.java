/*
 * Loads the three levels of vehicle choice from the injected model and hands each result to the
 * view: brands, then the series of a brand, then the types of a series. Every query uses the same
 * pipeline. The view shows its loading state when the request is subscribed and hides it when the
 * stream ends. The subscription is bound to the view's lifecycle, and the response goes to the
 * matching init method. Callers set the order, feeding codes from one response into the next
 * query.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

public class VehiclePresenter extends BasePresenter<SetupContract.SetupVehicleModel, SetupContract.SetupVehicleView> {
    @Inject
    public VehiclePresenter(SetupContract.SetupVehicleModel model, SetupContract.SetupVehicleView rootView) {
        super(model, rootView);
    }

    public void queryCarBrand() {
        // The loading indicator is hidden in doFinally, so it clears on success, on error and when
        // the lifecycle binding disposes the subscription. Errors reach the view as their message
        // through showLoading(String).
        mModel.queryCarBrand()
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarBrandResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLoading(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarBrandResponse response) {
                        mRootView.initBrandData(response);
                    }
                });
    }


    /**
     * Only brandCode goes to the model. The lambda captures brandId and passes it back with the
     * response, so the view can tell which brand the series belong to.
     */
    public void queryCarSeries(String brandCode, String brandId) {
        mModel.queryCarSeries(brandCode)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarSeriesResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLoading(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarSeriesResponse response) {
                        mRootView.initSeriesData(response, brandId);
                    }
                });
    }

    /**
     * The request needs both brandCode and seriesCode. seriesId is not sent to the model and
     * travels to initTypeData alongside the response.
     */
    public void queryCarType(String brandCode, String seriesCode, String seriesId) {
        mModel.queryCarType(brandCode, seriesCode)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarTypeResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLoading(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarTypeResponse response) {
                        mRootView.initTypeData(response, seriesId);
                    }
                });
    }
}
