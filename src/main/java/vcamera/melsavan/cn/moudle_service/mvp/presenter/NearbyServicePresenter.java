/*
 * Loads nearby-service data for a vehicle. The user's default car id and an address from a map
 * service, found by route path, feed the insurance and rescue queries on the model. loadData runs
 * both queries together, while queryInsurance, queryRescue and addInsuracne each run a single
 * request. Every pipeline shows loading on subscribe and hides it when the stream terminates or is
 * disposed. Each is bound to the view through RxLifecycleUtils, and each reports ApiException
 * messages via showMessage. Results go back to the view through refreshInsurance, refreshRescue or
 * addInsurance.
 */
package vcamera.melsavan.cn.moudle_service.mvp.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.map.service.MapService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;

@ActivityScope
public class NearbyServicePresenter extends BasePresenter<NearServiceContract.Model, NearServiceContract.View> {

    @Inject
    public NearbyServicePresenter(NearServiceContract.Model model, NearServiceContract.View rootView) {
        super(model, rootView);
    }

    public void loadData() {
        // Requires user info to be present, since the chain dereferences getUserInfo's result
        // directly to read the default car id.
        String carId = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getDefaultCarId();
        // Requires a MapService registered under this route path; the result is cast and then used
        // for getAddress without a check.
        MapService mapService = (MapService) ARouter.getInstance().build("/map/service/MapService").navigation();
        // Insurance and rescue results arrive through the same subscriber and are told apart by type
        Observable.mergeDelayError(mModel.queryInsurance(carId), mModel.queryRescue(carId,mapService.getAddress()))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<Object>() {
                    // Because the streams are merged with mergeDelayError, a failure in one query
                    // does not cut off the other: its result still reaches onNext, and the error
                    // arrives only after both sources finish.
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        // Dispatch is by runtime class: a rescue result goes to refreshRescue and
                        // an insurance result to refreshInsurance. An emission of any other type
                        // matches neither branch and is dropped without notice.
                        if (response instanceof OneKeyRescueResponse) {
                            mRootView.refreshRescue((OneKeyRescueResponse) response);
                        } else if (response instanceof OneKeyInsuranceResponse) {
                            mRootView.refreshInsurance((OneKeyInsuranceResponse) response);
                        }
                    }
                });
    }

    /**
     * Reloads only insurance, and for a car id the caller supplies, whereas loadData reads the
     * default car id itself.
     */
    public void queryInsurance(String carId) {
        mModel.queryInsurance(carId)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<OneKeyInsuranceResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(OneKeyInsuranceResponse oneKeyInsuranceResponse) {
                        mRootView.refreshInsurance(oneKeyInsuranceResponse);
                    }
                });
    }

    /**
     * Sends the chosen productId for carId and hands the AddInsuranceResponse to the view's
     * addInsurance. No insurance refresh is triggered here, so any reload is left to the view.
     */
    public void addInsuracne(String carId, String productId) {
        mModel.addInsurance(carId,productId)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<AddInsuranceResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AddInsuranceResponse addInsuranceResponse) {
                        mRootView.addInsurance(addInsuranceResponse);
                    }
                });
    }

    public void queryRescue(String carId) {
        // The map service is looked up again on each call, so the address sent is whatever it
        // reports at that moment.
        MapService mapService = (MapService) ARouter.getInstance().build("/map/service/MapService").navigation();
        mModel.queryRescue(carId, mapService.getAddress())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<OneKeyRescueResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(OneKeyRescueResponse response) {
                        mRootView.refreshRescue(response);
                    }
                });
    }
}
