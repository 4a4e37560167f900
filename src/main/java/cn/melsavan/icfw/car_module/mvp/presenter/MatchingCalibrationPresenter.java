package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.domain.response.DemarcatedResponse;
import cn.melsavan.icfw.domain.response.SaveDemarcatedResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * @Description: MatchingCalibration界面Presenter
 */

public class MatchingCalibrationPresenter extends BasePresenter<SetupContract.SetupDemarcatedModel, SetupContract.SetupDemarcatedView> {

    @Inject
    public MatchingCalibrationPresenter(SetupContract.SetupDemarcatedModel model, SetupContract.SetupDemarcatedView rootView) {
        super(model, rootView);
    }

    /**
     * Fetches calibration data for one car and time range and hands the whole response to the
     * view; a failure shows only the message.
     */
    public void getDemarcatedData(String carId, String startTime, String endTime, String systemCode) {
        mModel.getDemarcatedData(carId, startTime, endTime, systemCode)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<DemarcatedResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(DemarcatedResponse demarcatedResponse) {
                        mRootView.displayDemarcated(demarcatedResponse);
                    }


                });
    }

    /**
     * All six values go to the model as the given strings; nothing is parsed or checked here. The
     * save response reaches the view unchanged.
     */
    public void saveDemarcated(String carId, String systemCode, String odometer, String fuelUsed, String fuel, String remark) {
        mModel.putDemarcatedData(carId, systemCode, odometer, fuelUsed, fuel, remark)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<SaveDemarcatedResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SaveDemarcatedResponse saveDemarcatedResponse) {
                        mRootView.displaySaveDemarcated(saveDemarcatedResponse);
                    }


                });
    }
}
