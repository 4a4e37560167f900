/*
 * Sends car-control requests for one piece of equipment: reading body states, clearing an SOS, and
 * asking how a set of body states should be shown for a category. It extends CarHomeMapModel and
 * carries whatever that class provides. JSON bodies are serialized with the static
 * LmkjHttpUtil.gson rather than an injected instance, so no field injection is needed after
 * construction.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarBodyStateInfo;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import com.melsavan.commonservice.car.BaseEquimpentInfo;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ControlModel extends CarHomeMapModel implements CarContract.ControlModel {


    @Inject
    public ControlModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCarControlStateResponse> queryBodyStates(String equiment_type, String equiment_id) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // The query key name depends on the equipment type and is resolved by
        // RestfulStore.getEquipmentKey. The id is the value of that key, added after the default
        // parameters.
        return lmkjHttpUtil.get(RestfulStore.getEquipmentBodyState())
                .params(lmkjHttpUtil.getHttpParams())
                .params(RestfulStore.getEquipmentKey(equiment_type), equiment_id).execute(QueryCarControlStateResponse.class);
    }

    @Override
    public Observable<BaseResponse> cancelSos(String equipment_type, String equipment_id) {
        Gson gson = LmkjHttpUtil.gson;
        // Type and id travel together as a BaseEquimpentInfo JSON object in a POST body, not as
        // query parameters.
        String json = gson.toJson(new BaseEquimpentInfo(equipment_type, equipment_id));

        return mRepositoryManager.obtainHttpUtil().postRequest(RestfulStore.getClearSOS())
                .upJson(json)
                .execute(BaseResponse.class);
    }

    @Override
    public Observable<QueryCarShowResponse> queryCarShow(String category, List<BodyState> bodyStates) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        CarBodyStateInfo carBodyStateInfo = new CarBodyStateInfo();
        carBodyStateInfo.setBodyStates(bodyStates);
        carBodyStateInfo.setCategory(category);
        // Category and the body-state list are wrapped into one CarBodyStateInfo and posted as a
        // single JSON body.
        return lmkjHttpUtil.postRequest(RestfulStore.getEquipmentShow())
                .upJson(LmkjHttpUtil.gson.toJson(carBodyStateInfo)).execute(QueryCarShowResponse.class);
    }
}
