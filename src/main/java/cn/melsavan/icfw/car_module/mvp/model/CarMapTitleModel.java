/*
 * Backs the car map title bar with two requests on fixed "/rest/" paths instead of RestfulStore
 * URLs. One looks up a mobile number by move-car code through GET with the common parameters. The
 * other records a robot login by POSTing a JSON body.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.request.CreateRobotRecordRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryMoveCarMobileResponse;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CarMapTitleModel extends BaseModel implements CarContract.CarMapTitleModel {

    @Inject
    public CarMapTitleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The code goes out as the moveCarCode parameter, after the common parameters.
     */
    @Override
    public Observable<QueryMoveCarMobileResponse> queryMoveCarMobile(String moveCarCode) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        Observable<QueryMoveCarMobileResponse> observable = httpUtil.get("/rest/movecar/moveCarMobile.jhtml").params(httpUtil.getHttpParams())
                .params("moveCarCode", moveCarCode).execute(QueryMoveCarMobileResponse.class);
        return observable;
    }

    /**
     * The request body holds only the sn set here; any other CreateRobotRecordRequest fields are
     * serialized with whatever defaults the class gives them.
     */
    @Override
    public Observable<BaseResponse> robotLogin(String sn) {
        CreateRobotRecordRequest request = new CreateRobotRecordRequest();
        request.setSn(sn);

        Observable<BaseResponse> observable = mRepositoryManager.obtainHttpUtil().postRequest("/rest/reception/robotRecord.jhtml").upJson(LmkjHttpUtil.gson.toJson(request))
                .execute(BaseResponse.class);
        return observable;
    }
}
