/*
 * Sends a friend-car request for a CarData through the model and shows the loading view while it
 * runs; on success it tells the view, and on failure it shows the error message.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.AddCarResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

public class CarFriendPresenter extends BasePresenter<CarContract.CarEditModel, CarContract.CarEditView> {

    @Inject
    public CarFriendPresenter(CarContract.CarEditModel model, CarContract.CarEditView view) {
        super(model, view);
    }
    /**
     * 提交添加好友车辆.
     */
    public void addFriendCar(CarData mCarData) {
        // doOnSubscribe shows the loading view as the request starts, and doFinally hides it after
        // success, error or disposal, so onError needs no hideLoading of its own; the request is
        // also bound to the view's lifecycle.
        mModel.addFriendCar(mCarData).doOnSubscribe(disposable -> {
            mRootView.showLoading();
        }).doFinally(() -> {
            mRootView.hideLoading();
        }).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<AddCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AddCarResponse baseResponse) {
                        // Only the view callback runs; the response body is not read.
                        mRootView.applayFriendCarScuess();
                    }
                });
    }
}
