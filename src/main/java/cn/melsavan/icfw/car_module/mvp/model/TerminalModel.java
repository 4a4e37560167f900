/*
 * Sends the car module's terminal requests: binding a terminal serial number to a car, unbinding
 * it, looking one terminal up, listing the current user's terminals, and deleting, adding or
 * updating terminals. Each method builds a body or query parameters, gets an HTTP helper from the
 * repository manager kept by BaseModel, and returns an RxJava Observable of the parsed response
 * class. The injected Gson writes the bind and unbind bodies, while delete, add and update use the
 * static gson of LmkjHttpUtil. getMyTerminalUrl gives the one path that lookup, delete, add and
 * update share; they differ in HTTP method.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.CommonDeleteInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.model.response.myTerimals.TerminalListResponse;
import cn.melsavan.icfw.domain.request.ternimal.CarTerminalUnbindingInfo;
import cn.melsavan.icfw.domain.request.ternimal.InputTerminalSnRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

public class TerminalModel extends BaseModel implements CarTerminalContract.TerminalModel {

    /**
     * Filled by field injection after construction; mLoginService supplies the shop and user IDs
     * for queryTerminalList.
     */
    @Inject
    Gson mGson;
    @Inject
    LoginService mLoginService;

    @Inject
    public TerminalModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<InputTerminalSnResponse> bindTerminal(String terminalSN, String carId, String carBrand, String carSeries, String carType) {

        // All five arguments are copied into the request as given and sent as its JSON body; none
        // is checked for null or empty here.
        InputTerminalSnRequest inputTerminalSnRequest = new InputTerminalSnRequest();
        inputTerminalSnRequest.setSn(terminalSN);
        inputTerminalSnRequest.setCarId(carId);
        inputTerminalSnRequest.setCarBrand(carBrand);
        inputTerminalSnRequest.setCarSeries(carSeries);
        inputTerminalSnRequest.setCarType(carType);


        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/terminal/inputTerminalSn.jhtml").upJson(mGson.toJson(inputTerminalSnRequest))
                .execute(InputTerminalSnResponse.class);
    }


    @Override
    public Observable<BaseResponse> unBindTerminal(String terminalId, String carId) {

        // The body holds only the car and terminal IDs; the URL comes from RestfulStore instead of
        // a literal path.
        CarTerminalUnbindingInfo request = new CarTerminalUnbindingInfo();
        request.setCarId(carId);
        request.setTerminalId(terminalId);
        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getCarTerminalUnbindingUrl()).upJson(mGson.toJson(request))
                .execute(BaseResponse.class);
    }

    @Override
    public Observable<InputTerminalSnResponse> queryTerminalTerminal(String terminalId) {

        // The terminal ID goes as the query parameter id, and the reply is read into the same
        // response class that bindTerminal uses.
        return mRepositoryManager.obtainHttpUtil().get(getMyTerminalUrl()).params("id", terminalId)
                .execute(InputTerminalSnResponse.class);

    }

    @Override
    public Observable<TerminalListResponse> queryTerminalList() {
        // The shop and user IDs are read from the login service at each call, so the list follows
        // whoever is logged in when the request is built.
        return mRepositoryManager.obtainHttpUtil().get("terminal/myTerminals.jhtml").params("clientType", "0").params("shopId", mLoginService.getShopId()).params("userId", mLoginService.getUserId())
                .execute(TerminalListResponse.class);
    }

    @Override
    public Observable<InputTerminalSnResponse> deleteTerminal(List<String> deleteIds) {

        // The IDs are wrapped in one object and sent as the JSON body of a DELETE request to the
        // shared terminal path.
        CommonDeleteInfo deleteInfo = new CommonDeleteInfo(deleteIds);
        String jsonBody = LmkjHttpUtil.gson.toJson(deleteInfo);
        return mRepositoryManager.obtainHttpUtil().deleteRequest(getMyTerminalUrl()).upJson(jsonBody)
                .execute(InputTerminalSnResponse.class);

    }

    @Override
    public Observable<InputTerminalSnResponse> addTerminal(TerminalUpdateData o) {
        String jsonBody = LmkjHttpUtil.gson.toJson(o);
        return mRepositoryManager.obtainHttpUtil().postRequest(getMyTerminalUrl()).upJson(jsonBody)
                .execute(InputTerminalSnResponse.class);
    }

    @Override
    public Observable<BaseResponse> updateTerminal(TerminalUpdateData terminal) {
        // The JSON is logged first and then written again for the PUT body, so the log shows the
        // content that is sent.
        LogUtils.e("updateTerminal", LmkjHttpUtil.gson.toJson(terminal));
        String jsonBody = LmkjHttpUtil.gson.toJson(terminal);
        return mRepositoryManager.obtainHttpUtil().putRequest(getMyTerminalUrl()).upJson(jsonBody)
                .execute(BaseResponse.class);
    }

    /**
     * Lookup, delete, add and update all take their path from here, so changing it moves all four
     * requests.
     */
    String getMyTerminalUrl() {
        return "terminal/myTerminal.jhtml";
    }

}
