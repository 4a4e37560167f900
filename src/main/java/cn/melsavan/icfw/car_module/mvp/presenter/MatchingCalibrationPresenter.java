/*
 * Presenter for a calibration screen with two independent requests: one loads calibration data for
 * a terminal type and a car brand, series and type, and the other saves a chosen calibration. Both
 * go through the base showLoadingTransform. On success the whole response goes to the view, and on
 * failure only the error message is shown. No state is kept between calls, so they can be made in
 * any order.
 */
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
     * Fetches calibration data for one terminal type and car model and hands the whole response
     * to the view; a failure shows only the message.
     */
    public void getDemarcatedData(String terminalType, String brandId, String seriesId, String cartypeId) {
        mModel.getDemarcatedData(terminalType, brandId, seriesId, cartypeId)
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
     * Sends the terminal id, product model name, soft name and the three car ids to the model. The
     * response is passed to displaySaveDemarcated without any check of its content here, so any
     * success or failure test inside the response body is left to the view.
     */
    public void saveDemarcated(String terminalId, String productModelName, String softName, String brandId, String seriesId, String carTypeId) {
        mModel.putDemarcatedData(terminalId, productModelName, softName, brandId, seriesId, carTypeId)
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
