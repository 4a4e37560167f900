/*
 * Turns a scanned code into a move-car action and records robot logins through the model.
 * queryMoveCarMobile pulls an id out of the scanned string and asks the model for a phone number.
 * Depending on the answer, it sends the view to dial the number, show the scanned code, or log in.
 * robotLogin forwards a scan id and calls the view back only on success.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.text.TextUtils;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryMoveCarMobileResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

import utils.LogUtils;

@ActivityScope
public class CarMapTitlePresenter extends BasePresenter<CarContract.CarMapTitleModel, CarContract.CarMapTitleView> {

    @Inject
    LoginService mLoginService;

    @Inject
    public CarMapTitlePresenter(CarContract.CarMapTitleModel model, CarContract.CarMapTitleView rootView) {
        super(model, rootView);
    }



    public void listCommunityColumn() {
    }

    /**
     * moveCode must be non-null. When "&shopId=" is present, the id lies between "id=" and
     * "&shopId=", so "x?id=42&shopId=7" gives "42"; otherwise everything after "id=" is taken, so
     * "x?id=42" also gives "42". If "id=" is absent, carId stays "" and the request is still sent.
     */
    public void queryMoveCarMobile(String moveCode) {
        //截取挪车码

        String carId = "";
        if (moveCode.contains("&shopId=") && moveCode.contains("id=")) {
            carId = moveCode.substring(moveCode.indexOf("id=") + 3, moveCode.indexOf("&shopId="));
        } else if (moveCode.contains("id=")) {
            carId = moveCode.substring(moveCode.indexOf("id=") + 3);
        }

        mModel.queryMoveCarMobile(carId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryMoveCarMobileResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any failure of the lookup is shown as a fixed bad-code message, not as
                        // the exception's own text.
                        mRootView.showMessage("挪车码错误。请换一张挪车码重新扫描再试");
                    }

                    @Override
                    public void onNext(QueryMoveCarMobileResponse queryMoveCarMobileResponse) {
                        // Unlike the other subscribers in this document, this one runs the base
                        // onNext before its own handling.
                        super.onNext(queryMoveCarMobileResponse);
                        String tel = queryMoveCarMobileResponse.getMobile();
                        if (!TextUtils.isEmpty(tel)) {
                            mRootView.toTel(tel);
                        } else {
                            // When no number comes back, login state is read from the app
                            // component's userService(): a logged-in user is shown the raw scanned
                            // code, and anyone else is sent to log in.
                            boolean isLogin = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin();
                            if (isLogin) {
                                mRootView.showMoveCarCode(moveCode);
                            } else {
                                mRootView.toLogin();
                            }
                        }
                    }
                });
    }

    public void robotLogin(String scanId){
        mModel.robotLogin(scanId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged, and the view gets no callback, so it cannot
                        // rely on createRobotRecordSuccess arriving.
                        LogUtils.e(TAG,e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mRootView.createRobotRecordSuccess();
                    }
                });
    }
}
