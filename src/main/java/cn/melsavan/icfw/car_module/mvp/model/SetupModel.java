/*
 * Fetches the list of installed terminals: queryInstalledDevice sends a GET that carries only the
 * HTTP helper's common parameters and returns an Observable typed to InstalledTerminalResponse.
 * The repository manager comes from the constructor, and Gson and the login service are set by
 * injection afterwards.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.response.InstalledTerminalResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SetupModel extends BaseModel implements SetupContract.InstalledModel {
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;

    @Inject
    public SetupModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<InstalledTerminalResponse> queryInstalledDevice() {
        return mRepositoryManager.obtainHttpUtil()
                .get(getInstalledTerminalsUrl())
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .execute(InstalledTerminalResponse.class);
    }

    /**
     * Plural path for the whole list, distinct from the singular installedTerminal path used for
     * single-record calls.
     */
    String getInstalledTerminalsUrl() {
        return "/rest/terminal/installedTerminals.jhtml";
    }
}
