/*
 * Backs the add-device flow against the terminal REST API: it submits a terminal serial number,
 * looks up a product model by name, and creates a new installed-terminal record. Each method
 * builds a request on the repository manager's HTTP helper and returns an Observable typed to its
 * response class. The two POST calls turn request objects into JSON with the injected Gson, so
 * that field has to be set before either runs.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.domain.request.ternimal.InputTerminalSnRequest;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.request.SaveInstalledTerminalRequest;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.ProductModelInfoResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SetupDeviceModel extends BaseModel implements SetupContract.SetupDeviceModel {
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;

    @Inject
    public SetupDeviceModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<InputTerminalSnResponse> inputTerminalSn(String sn) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        // The serial number goes in a JSON body by POST, not as a query parameter.
        InputTerminalSnRequest request = new InputTerminalSnRequest();
        request.setSn(sn);
        return httpUtil
                .postRequest(getUrl())
                .upJson(mGson.toJson(request))
                .execute(InputTerminalSnResponse.class);
    }

    @Override
    public Observable<ProductModelInfoResponse> getProductModelInfo(String productModelName) {
        // The same GET as SetupDeviceInfoModel.getProductModelInfo: the name plus the helper's
        // common parameters.
        return mRepositoryManager.obtainHttpUtil()
                .get(getProductModelInfoUrl())
                .params("name", productModelName)
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .execute(ProductModelInfoResponse.class);
    }

    @Override
    public Observable<SaveInstalledTerminalResponse> saveInstalledTerminal(InstalledTerminalData info) {
        // No id is copied here, unlike updateInstalledTerminal in SetupDeviceInfoModel. The record
        // is POSTed to the path that class uses with PUT and DELETE.
        SaveInstalledTerminalRequest request = new SaveInstalledTerminalRequest();
        request.setBrandData(info.getBrandData());
        request.setSeriesData(info.getSeriesData());
        request.setTypeData(info.getTypeData());
        request.setTerminalData(info.getTerminalData());
        request.setProductModelName(info.getProductModelName());
        return mRepositoryManager.obtainHttpUtil()
                .postRequest(getInstalledTerminalUrl())
                .upJson(mGson.toJson(request))
                .execute(SaveInstalledTerminalResponse.class);
    }

    /**
     * Path for serial-number submission; only inputTerminalSn uses it.
     */
    String getUrl() {
        return "/rest/terminal/inputTerminalSn.jhtml";
    }

    String getInstalledTerminalUrl() {
        return "/rest/terminal/installedTerminal.jhtml";
    }

    String getProductModelInfoUrl() {
        return "/rest/terminal/productmodel/queryByName.jhtml";
    }
}
