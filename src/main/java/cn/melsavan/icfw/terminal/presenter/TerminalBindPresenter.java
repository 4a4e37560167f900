/*
 * Presenter that binds a terminal to a car by serial number and unbinds one from a car through
 * TermianlRepository, passing loading state and outcomes to the attached bind view. Each request
 * hands the repository an anonymous LoadDataCallback: onDataGetPre shows a loading dialog,
 * onDataGetfinished hides it, and the failure and success callbacks map onto the view's Failed and
 * Success methods. Every view call is guarded by isAttach(), so results that arrive after the view
 * is gone are dropped. onDestory clears the repository reference, and after that both request
 * methods do nothing.
 */
package cn.melsavan.icfw.terminal.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.CarTerminalUnbindingResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.terminal.CarTerminalContract;
import cn.melsavan.icfw.terminal.dataSource.TermianlRepository;

import utils.LogUtils;

public class TerminalBindPresenter extends BasePresenterImpl<CarTerminalContract.TerminalBindView> implements CarTerminalContract.TerminalBindPresenter {
    public static final String TAG="RescueRefusePresenter";
    /**
     * Set in the constructor and nulled in onDestory; both request methods check it, so a call
     * made after teardown sends no request.
     */
    TermianlRepository terminalRepository;
    /**
     * Attaches the view before registering with it under TAG, so isAttach() already holds when the
     * view first calls back into this presenter.
     */
    public TerminalBindPresenter(@NonNull TermianlRepository termianlRepository,@NonNull CarTerminalContract.TerminalBindView terminalBindView){
        terminalRepository=termianlRepository;
        attachView(terminalBindView);
        terminalBindView.setPresenter(TAG,this);
    }

    @Override
    public void init() {

    }
    /**
     * Sends the serial number with the car details; server code "100" delivers the returned
     * terminal to the view, and any other code is reported as a failure with that code and the
     * server's message.
     */
    @Override
    public void InputTerminalSn(final String sn, String carId, String carBrand, String carSeries, String carType) {
        if (terminalRepository!=null) {
            terminalRepository.inputTerminalSn(sn, carId, carBrand, carSeries, carType, new BaseDataSource.LoadDataCallback<InputTerminalSnResponse>() {

                @Override
                public void onDataGetPre() {
                    if (isAttach()) {
                        // The dialog text comes from an application string resource, so this
                        // callback works without any Activity context.
                        getView().showLoadingDialog(ProjectionApplication.getInstance().getString(R.string.calibratioEquipment));
                    }
                }

                @Override
                public void onDataGetfinished() {
                    if (isAttach()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                        // A transport failure has no server result code, so null is passed as the
                        // code next to the repository's error text.
                        if (isAttach()) {
                            getView().InputTerminalSnFailed(null,errmessage);
                        }

                }

                @Override
                public void onDataGetSuccess(InputTerminalSnResponse response) {
                   if (isAttach()) {
                       if (response != null&&response.getResultCode()!=null) {
                           // Example: code "100" calls
                           // InputTerminalSnSuccess(response.getTerminal()), while code "120"
                           // calls InputTerminalSnFailed("120", errorMessage).
                           if ("100".equals(response.getResultCode())) {
                               getView().InputTerminalSnSuccess(response.getTerminal());
                           } else {
                               getView().InputTerminalSnFailed(response.getResultCode(), response.getErrorMessage());
                           }
                       } else {
                           // A null response or a null result code falls back to the generic
                           // service error string with a null code.
                           getView().InputTerminalSnFailed(null, ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                       }
                   }
                }
            });

        }

    }

    @Override
    public void CarTerminalUnbinding(final TerminalData data, String carId) {
        if (terminalRepository!=null) {
            terminalRepository.terminalUnbinding(data.getId(), carId, new BaseDataSource.LoadDataCallback<CarTerminalUnbindingResponse>() {

                @Override
                public void onDataGetPre() {
                    if (isAttach()) {
                        getView().showLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfinished() {
                    if (isAttach()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        getView().CarTerminalUnbindingFailed(null,errmessage);
                    }
                }

                @Override
                public void onDataGetSuccess(CarTerminalUnbindingResponse response) {
                    if (isAttach()) {
                        if (response != null&&response.getResultCode()!=null) {
                            // Both "100" and "140" count as a successful unbind, so either code
                            // calls CarTerminalUnbindingSuccess(data).
                            if ("100".equals(response.getResultCode())||"140".equals(response.getResultCode())) {
                                getView().CarTerminalUnbindingSuccess(data);
                            } else {
                                getView().CarTerminalUnbindingFailed(response.getResultCode(),response.getErrorMessage());
                            }
                        } else {
                            // A missing response or result code is reported as a failure with a
                            // null code and the generic service error text.
                            getView().CarTerminalUnbindingFailed(null,ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                        }
                    }
                }
            });
        }

    }
    @Override
    public void onDestory() {
        LogUtils.e(TAG,"onDestory()");
        terminalRepository=null;
        super.onDestory();
    }
}
