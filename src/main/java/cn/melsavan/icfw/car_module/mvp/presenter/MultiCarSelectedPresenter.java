/*
 * Presenter for choosing cars for a fence. It loads the monitored cars through the model, wraps
 * the request in the base showLoadingTransform, hands the whole response to the view to rebuild
 * its car list, and shows only the message on failure.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.FenceMonitorCarsResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * @Description: 围栏选择车辆界面Presenter
 */

public class MultiCarSelectedPresenter extends BasePresenter<CarContract.CarHomeMapModel,CarContract.MultiCarSelectedView>
{
    @Inject
    public MultiCarSelectedPresenter(CarContract.CarHomeMapModel model, CarContract.MultiCarSelectedView rootView) {
        super(model, rootView);
    }

    public void queryCarList(){
        // The argument is always an empty string, so the request carries no id from the caller.
        // Each call reloads the full response and replaces what the view shows through
        // updateAllCarDatas.
        mModel.loadMonitorEquipment("")
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<FenceMonitorCarsResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(FenceMonitorCarsResponse fenceMonitorCarsResponse) {
                        mRootView.updateAllCarDatas(fenceMonitorCarsResponse);
                    }

                });
    }
}
