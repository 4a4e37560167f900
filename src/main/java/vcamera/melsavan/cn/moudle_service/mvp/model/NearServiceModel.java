/*
 * Builds the nearby-service network calls through the repository manager's HTTP utility. Two GET
 * queries fetch insurance and rescue data with the shared parameters plus a car id, and a JSON
 * POST registers an insurance contact. Gson is field-injected after construction, so addInsurance
 * depends on injection having finished.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model;

import android.text.TextUtils;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.api.AddInsuranceInfo;
import vcamera.melsavan.cn.moudle_service.mvp.model.api.ServiceRestfulStore;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;

public class NearServiceModel extends BaseModel implements NearServiceContract.Model {


    /**
     * Set by the members injector rather than the constructor, so it stays null until injection
     * runs.
     */
    @Inject
    Gson mGson;

    @Inject
    public NearServiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 下载保险信息
     */
    @Override
    public Observable<OneKeyInsuranceResponse> queryInsurance(String carId) {
        // A null car id becomes an empty string so the parameter is still sent, and an empty one
        // stays empty.
        if (TextUtils.isEmpty(carId)) {
            carId = "";
        }
        // The same utility instance supplies both the request and its common parameters.
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        return lmkjHttpUtil.get(ServiceRestfulStore.getoneKeyInsuranceUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("carId",carId)
                .execute(OneKeyInsuranceResponse.class);

    }

    @Override
    public Observable<OneKeyRescueResponse> queryRescue(String carId, String provinceName) {
        LmkjHttpUtil lmkjHttpUtil = mRepositoryManager.obtainHttpUtil();
        // Both carId and provinceName are passed as given, without the null check used in
        // queryInsurance.
        return lmkjHttpUtil.get(ServiceRestfulStore.getOneKeyRescueUrl())
                .params(lmkjHttpUtil.getHttpParams())
                .params("provinceName",provinceName)
                .params("carId", carId)
                .execute(OneKeyRescueResponse.class);
    }

    //添加保险
    @Override
    public Observable<AddInsuranceResponse> addInsurance(String PhoneNumber, String name) {
        // Wraps name and phone number in InsuranceData inside AddInsuranceInfo, serialises that
        // with Gson and posts it as the JSON body; the shared parameters are not attached on this
        // call.
        AddInsuranceInfo info = new AddInsuranceInfo();
        InsuranceData insurance = new InsuranceData();
        insurance.setName(name);
        insurance.setPhoneNumber(PhoneNumber);
        info.setInsurance(insurance);
        return mRepositoryManager.obtainHttpUtil()
                .postRequest(ServiceRestfulStore.getAddInsuranceUrl())
                .upJson(mGson.toJson(info))
                .execute(AddInsuranceResponse.class);
    }
}
