/*
 * Reads and changes control appointments over HTTP: listing uses GET on a plural URL, while
 * create, update and delete use POST, PUT and DELETE on a singular URL. Bodies are serialised with
 * the shared static LmkjHttpUtil.gson. Create and update wrap the appointment in
 * BaseUpdateDataInfo, and delete wraps an id list in CommonDeleteInfo.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.CommonDeleteInfo;
import cn.melsavan.icfw.domain.ControlAppointmentData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListControlAppointmentResponse;

import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.BaseUpdateDataInfo;
import http.LmkjHttpUtil;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CarAppointmentModel extends BaseModel implements CarContract.CarAppointmentModel {

    @Inject
    public CarAppointmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ListControlAppointmentResponse> queryControlAppointment(String id, boolean isCar) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // The same id is sent under a key picked by isCar: true gives carId=id, false gives
        // terminalId=id.
        String key = "carId";
        if (!isCar) {
            key = "terminalId";
        }
        return lmkjHttpUtil.get(getListUrl()).params(lmkjHttpUtil.getHttpParams()).params(key, id).execute(ListControlAppointmentResponse.class);
    }

    @Override
    public Observable<BaseResponse> createControlAppointment(ControlAppointmentData appointmentData) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Create adds the utility's default parameters as well as the JSON body; update sends the
        // same wrapped body without them.
        return lmkjHttpUtil.postRequest(getUrl()).params(lmkjHttpUtil.getHttpParams())
                .upJson(LmkjHttpUtil.gson.toJson(new BaseUpdateDataInfo(appointmentData)))
                .execute(BaseResponse.class);
    }

    @Override
    public Observable<BaseResponse> deleteControlAppointment(List<String> idList) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        String jsonStr = LmkjHttpUtil.gson.toJson(new CommonDeleteInfo(idList));
        // Nothing is sent as query parameters here; the ids travel only in the JSON body.
        return lmkjHttpUtil.deleteRequest(getUrl()).upJson(jsonStr).execute(BaseResponse.class);
    }

    @Override
    public Observable<BaseResponse> updateControlAppointment(ControlAppointmentData appointmentData) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.putRequest(getUrl())
                .upJson(LmkjHttpUtil.gson.toJson(new BaseUpdateDataInfo(appointmentData)))
                .execute(BaseResponse.class);
    }

    /**
     * Package-private so other classes in the package can read the paths; list queries use the
     * plural form, and the other three operations use the singular one.
     */
    String getListUrl() {
        return "/rest/carstate/controlAppointments.jhtml";
    }

    String getUrl() {
        return "/rest/carstate/controlAppointment.jhtml";
    }
}
