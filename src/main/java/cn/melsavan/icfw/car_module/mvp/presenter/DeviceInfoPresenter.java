/*
 * Presenter for a terminal setup screen that does two kinds of work: it queries, updates and
 * deletes installed-terminal records through the model, and it sends configuration frames to a
 * Bluetooth device. Each model call is wrapped by showLoadingTransform and handled by a
 * BaseSubscriber. The subscriber's error text goes to showMessage and its response goes to a
 * matching view callback. The Bluetooth methods build bytes with a new BleMasterManager and hand
 * them to the LeProxy singleton for the given MAC address.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.util.Log;

import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.jtt808Package.ZhifuConfigData;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.response.QueryInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;

import com.ble.api.DataUtil;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

public class DeviceInfoPresenter extends BasePresenter<SetupContract.SetupDeviceInfoModel, SetupContract.SetupDeviceInfoView> {

    @Inject
    public DeviceInfoPresenter(SetupContract.SetupDeviceInfoModel model, SetupContract.SetupDeviceInfoView rootView) {
        super(model, rootView);
    }

    /**
     * Results arrive asynchronously, so nothing is returned here. The view gets displayInstalled
     * on success, or showMessage with the ApiException text on failure.
     */
    public void queryInstalledTerminal(String deviceId){
        mModel.queryInstalledTerminal(deviceId)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<QueryInstalledTerminalResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryInstalledTerminalResponse queryInstalledTerminalResponse) {
                        mRootView.displayInstalled(queryInstalledTerminalResponse);
                    }
                });
    }

    //更新终端信息
    public void updateInstalledTerminal(InstalledTerminalData data){
        // Uses the same loading and error flow as the query, but a successful save response is
        // passed to updateInstalled.
        mModel.updateInstalledTerminal(data)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<SaveInstalledTerminalResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SaveInstalledTerminalResponse saveInstalledTerminalResponse) {
                        mRootView.updateInstalled(saveInstalledTerminalResponse);
                    }
                });
    }

    /**
     * On success the save-style response is handed to deleteInstalled; a failure only surfaces as
     * a message on the view.
     */
    public void deleteInstalledTerminal(InstalledTerminalData data){
        mModel.deleteInstalledTerminal(data)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<SaveInstalledTerminalResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SaveInstalledTerminalResponse saveInstalledTerminalResponse) {
                        mRootView.deleteInstalled(saveInstalledTerminalResponse);
                    }
                });
    }

    /**
     * 查询指令
     * @param mac
     */
    public void queryConfig(String mac){
        // The query frame needs no input, so it is built and sent straight away; the hex dump in
        // the log shows the exact bytes written to the device.
        byte[] data = new BleMasterManager().queryZhiFuConfigInfoState();
        LeProxy.getInstance().send(mac,data);
        Log.e(TAG,"查询配置:"+ DataUtil.byteArrayToHex(data));
    }

    /**
     * 配置
     * @param mac
     * @param params
     */
    public void sendZhifuConfig(String mac,List<ZhifuConfigData> params){
        byte[] data = new BleMasterManager().sendZhifuConfigData(params);
        // A null frame from sendZhifuConfigData means nothing is sent to the device; only a log
        // line records it, and the caller is not told.
        if(data != null){
            LeProxy.getInstance().send(mac,data);
            Log.e(TAG,"修改配置:"+DataUtil.byteArrayToHex(data));
        }else{
            Log.e(TAG,"修改配置: data null");
        }
    }

}
