/*
 * Calls the terminal REST endpoints used to view and edit one installed device: it looks up a
 * product model by name, and reads, updates or deletes a single installed-terminal record. Each
 * method gets the HTTP helper from the repository manager, builds a GET, PUT or DELETE against a
 * relative path, and returns an Observable typed to the response class. The write methods turn
 * request objects into JSON with the injected Gson, so that field has to be set before they are
 * called.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.CommonDeleteInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.request.QueryInstalledTerminalRequest;
import cn.melsavan.icfw.domain.request.SaveInstalledTerminalRequest;
import cn.melsavan.icfw.domain.response.ProductModelInfoResponse;
import cn.melsavan.icfw.domain.response.QueryInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SetupDeviceInfoModel extends BaseModel implements
        SetupContract.SetupDeviceInfoModel {
    /**
     * Set by the members injector after construction, so it is null on an instance built only
     * through the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;

    @Inject
    public SetupDeviceInfoModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<ProductModelInfoResponse> getProductModelInfo(String productModelName) {
        // The product model name and the helper's common parameters from getHttpParams both go as
        // query parameters on one GET.
        return mRepositoryManager.obtainHttpUtil()
                .get(getProductModelInfoUrl())
                .params("name", productModelName)
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .execute(ProductModelInfoResponse.class);
    }

    @Override
    public Observable<SaveInstalledTerminalResponse> updateInstalledTerminal(InstalledTerminalData info) {
        // The request carries the record id together with the brand, series, type, terminal and
        // product model data. It is sent by PUT to the same path that SetupDeviceModel uses with
        // POST, where no id is set.
        SaveInstalledTerminalRequest request = new SaveInstalledTerminalRequest();
        request.setId(info.getId());
        request.setBrandData(info.getBrandData());
        request.setSeriesData(info.getSeriesData());
        request.setTypeData(info.getTypeData());
        request.setTerminalData(info.getTerminalData());
        request.setProductModelName(info.getProductModelName());
        return mRepositoryManager.obtainHttpUtil()
                .putRequest(getInstalledTerminalUrl())
                .upJson(mGson.toJson(request))
                .execute(SaveInstalledTerminalResponse.class);
    }

    @Override
    public Observable<QueryInstalledTerminalResponse> queryInstalledTerminal(String id) {
        QueryInstalledTerminalRequest request = new QueryInstalledTerminalRequest();
        request.setId(id);
        // the id is sent as a query parameter; the request object is not used
        return mRepositoryManager.obtainHttpUtil()
                .get(getInstalledTerminalUrl())
                .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
                .params("id", id)
                .execute(QueryInstalledTerminalResponse.class);
    }

    @Override
    public Observable<SaveInstalledTerminalResponse> deleteInstalledTerminal(InstalledTerminalData info) {
        // The delete body holds a list of ids even for one record, so a terminal whose id is "42"
        // is sent as a one-element list ["42"] wrapped in CommonDeleteInfo.
        List<String> infoList = new ArrayList<>();
        infoList.add(info.getId());
        return mRepositoryManager.obtainHttpUtil()
                .deleteRequest(getInstalledTerminalUrl())
                .upJson(mGson.toJson(new CommonDeleteInfo(infoList)))
                .execute(SaveInstalledTerminalResponse.class);
    }


    /**
     * Used by update, query and delete alike; each method's HTTP verb, not the path, separates the
     * three actions.
     */
    String getInstalledTerminalUrl() {
        return "/rest/terminal/installedTerminal.jhtml";
    }

    String getProductModelInfoUrl() {
        return "/rest/terminal/productmodel/queryByName.jhtml";
    }
}
