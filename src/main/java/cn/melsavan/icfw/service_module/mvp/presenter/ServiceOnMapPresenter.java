/*
 * Asks the model for a car's current state and passes the car's longitude and latitude to the view
 * when the request succeeds. On failure, it shows the error message and falls back to the view's
 * own location display.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

public class ServiceOnMapPresenter extends BasePresenter<ServiceContract.ServiceOnMapModel, ServiceContract.ServiceOnMapView> {
    @Inject
    protected Application app;

    @Inject
    public ServiceOnMapPresenter(ServiceContract.ServiceOnMapModel model, ServiceContract.ServiceOnMapView rootView) {
        super(model, rootView);
    }

    /**
     * userId and carId go to the model unchanged; the view then gets either the car position or
     * the message followed by showLocationOnMap.
     */
    public void getCarPosition(String userId, String carId) {
        mModel.queryCarState(userId, carId)
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QueryCarStateExResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                        mRootView.showLocationOnMap();
                    }

                    @Override
                    public void onNext(QueryCarStateExResponse response) {
                        showCarPositionOnMap(response);
                    }
                });
    }

    void showCarPositionOnMap(QueryCarStateExResponse response) {
        // Longitude is passed before latitude.
        mRootView.showCarPositionOnMap(response.getCarState().getLongitude(), response.getCarState().getLatitude());
    }
}
