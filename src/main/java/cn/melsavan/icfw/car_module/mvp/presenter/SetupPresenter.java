/*
 * Loads the installed-device data for the setup screen. queryInstalledDevice asks the model and
 * runs the result through showLoadingTransform. It then hands the response to
 * displayInstalledDevice, or the error message to showMessage. The transform matches the one in
 * SetupDevicePresenter: loading is shown on subscribe, hidden in doFinally, and the lifecycle
 * binding is applied last.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.response.InstalledTerminalResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

import javax.inject.Inject;

/*
  @Details 获取安装的设备信息
 */
public class SetupPresenter extends BasePresenter<SetupContract.InstalledModel, SetupContract.InstalledView> {
    @Inject
    public SetupPresenter(SetupContract.InstalledModel model, SetupContract.InstalledView view) {
        super(model, view);
    }

    public void queryInstalledDevice() {
        mModel.queryInstalledDevice().compose(this.showLoadingTransform()).subscribe(new BaseSubscriber<InstalledTerminalResponse>() {
            @Override
            public void onError(ApiException exception) {
                mRootView.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(InstalledTerminalResponse response) {
                mRootView.displayInstalledDevice(response);
            }
        });

    }

    /**
     * doFinally is used instead of a completion-only hook, so a failed or disposed query also
     * hides the loading view.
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
