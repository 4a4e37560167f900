/*
 * Holds the dependencies for the save step of setup: the repository manager passed to the
 * constructor, plus Gson and the login service set by injection. It names the relative path for
 * updating demarcated information.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import javax.inject.Inject;

public class SetupSaveModel extends BaseModel implements
        SetupContract.SetupSaveModel {
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;

    @Inject
    public SetupSaveModel(IRepositoryManager manager) {
        super(manager);
    }

    String getDemarcatedInfoUrl() {
        return "/rest/terminal/demarcatedInfo/update.jhtml";
    }
}
