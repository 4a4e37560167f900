/*
 * Drives the device-setup screen by sending a terminal serial number, or an installed-terminal
 * record, to the model and routing the single result back to the view. Both requests follow the
 * same path. The model's Observable passes through showLoadingTransform, which shows and hides the
 * view's loading state and ties the stream to the view's lifecycle. A BaseSubscriber then forwards
 * either the ApiException message to showMessage or the response to a view method.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

import javax.inject.Inject;

public class SetupDevicePresenter extends BasePresenter<SetupContract.SetupDeviceModel, SetupContract.SetupDeviceView> {
    @Inject
    public SetupDevicePresenter(SetupContract.SetupDeviceModel model, SetupContract.SetupDeviceView inputTerminalSnView) {
        super(model, inputTerminalSnView);
    }

    /**
     * Looks up the entered serial. The response goes to displayDevice; a failure only reaches
     * showMessage.
     */
    public void inputTerminalSn(String terminalSn) {
        mModel.inputTerminalSn(terminalSn).compose(this.showLoadingTransform()).subscribe(new BaseSubscriber<InputTerminalSnResponse>() {
            @Override
            public void onError(ApiException exception) {
                mRootView.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(InputTerminalSnResponse response) {
                mRootView.displayDevice(response);
            }
        });

    }

    /**
     * Saves the record and hands the server's response, unchanged, to saveInstalled.
     */
    public void saveInstalledTerminal(InstalledTerminalData installedTerminalData) {
        mModel.saveInstalledTerminal(installedTerminalData).compose(this.showLoadingTransform()).subscribe(new BaseSubscriber<SaveInstalledTerminalResponse>() {
            @Override
            public void onError(ApiException exception) {
                mRootView.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(SaveInstalledTerminalResponse response) {
                mRootView.saveInstalled(response);
            }
        });
    }

    /**
     * Loading is shown when the stream is subscribed and hidden in doFinally. RxJava runs
     * doFinally on completion, error or disposal, so the indicator is also cleared if the
     * lifecycle binding composed last ends the stream early.
     */
    @Override
    public <T> ObservableTransformer<T, T> showLoadingTransform() {
        return observable -> observable.doOnSubscribe(disposable -> {
            mRootView.showLoading();
        }).doFinally(() -> {
            mRootView.hideLoading();
        }).compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }
}
