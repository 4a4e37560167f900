/*
 * Sends car control commands and reads body states for a control view, either through the server
 * model or offline over Bluetooth. Online commands and state queries go through mModel; offline
 * commands build a byte packet with BleMasterManager and send it through LeProxy to the given
 * device address. Both paths show the same command-sent message, naming the command via
 * CarStateInterface.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.util.Log;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.constant.CarStateInterface;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ContextHolder;

public class CarControlViewPresenter extends BasePresenter<CarContract.ControlModel, CarContract.ControlMapView> {
    public CarControlViewPresenter(CarContract.ControlModel model, CarContract.ControlMapView rootView) {
        super(model, rootView);
    }

    public void QueryCarState(String equipmentType, String equipmentId) {
        addDispose(mModel.queryBodyStates(equipmentType, equipmentId)
                .subscribeWith(new BaseSubscriber<QueryCarControlStateResponse>() {
                    // Query failures are ignored: the view keeps its last state and no message is
                    // shown.
                    @Override
                    public void onError(ApiException t) {
                    }

                    @Override
                    public void onNext(QueryCarControlStateResponse queryCarStateExResponse) {
                        // Raw states are wrapped in a CarStateParser before the view sees them.
                        mRootView.updateCarState(new CarStateParser(queryCarStateExResponse.getStates()));
                    }
                }));
    }

    /**
     * doOnComplete runs only when the request completes normally, so a failed command shows the
     * error message instead of the command-sent message.
     */
    public void carControl(String equipmentType, String equipmentId, String controlType, String stateId, String command) {
        Log.e(TAG, "carControl 1112 = type = " + controlType);
        // The command name in the message is looked up from controlType and command, and the
        // message is shown from doOnComplete.
        addDispose(mModel.carControl(equipmentType, equipmentId, controlType, command).doOnComplete(() -> {
            String typeName = CarStateInterface.getStateName(controlType, command);
            mRootView.showMessage(String.format(ContextHolder.getContext().getString(R.string.sendCommand), typeName));
        }).subscribeWith(new BaseSubscriber<CarControlResponse>() {

            @Override
            public void onError(ApiException t) {
                mRootView.showMessage(t.getMessage());
            }


        }));
    }

    public void carControlOffline(String state, String type, String address) {
        byte[] byteArrays = null;
        // state picks the command group ("11" lock, "0" ignition, "9" window) and type "1" picks
        // the first action of each pair; e.g. state "9" with type "1" builds closeWindow.
        switch (state) {
            case "11":
                byteArrays = type.equals("1") ? new BleMasterManager().unLockCar() : new BleMasterManager().lockCar();
                break;
            case "0":
                byteArrays = type.equals("1") ? new BleMasterManager().unFireCar() : new BleMasterManager().fireCar();
                break;
            case "9":
               byteArrays = type.equals("1") ? new BleMasterManager().closeWindow() : new BleMasterManager().openWindow();
                break;
        }
        LeProxy.getInstance().send(address, byteArrays);
        // Looked up with state and type in the same roles as controlType and command online, and
        // shown right after send is called, with no device reply checked here.
        String typeName = CarStateInterface.getStateName(state, type);
        mRootView.showMessage(String.format(ContextHolder.getContext().getString(R.string.sendCommand), typeName));
    }


}
