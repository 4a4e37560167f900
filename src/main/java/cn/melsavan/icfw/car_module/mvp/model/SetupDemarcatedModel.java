/*
 * Reads and saves demarcation settings for a terminal, keyed by terminal type and the chosen
 * brand, series and car type. The read is a GET whose response is unwrapped through a
 * CallClazzProxy typed with DemarcatedApiResult. The save serializes a SaveDemarcatedRequest with
 * the static LmkjHttpUtil.gson and sends it with PUT. Both endpoint paths come from two
 * package-private methods, so a subclass in the same package can override them.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.apiResult.DemarcatedApiResult;
import cn.melsavan.icfw.domain.request.SaveDemarcatedRequest;
import cn.melsavan.icfw.domain.response.DemarcatedResponse;
import cn.melsavan.icfw.domain.response.SaveDemarcatedResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 车辆配置model
 *
 */
public class SetupDemarcatedModel extends BaseModel implements SetupContract.SetupDemarcatedModel {
    @Inject
    Gson mGson;

    @Inject
    LoginService mLoginService;

    @Inject
    public SetupDemarcatedModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<DemarcatedResponse> getDemarcatedData(String terminalType, String brandId,
                                                            String seriesId, String cartypeId) {
        // Each obtainHttpUtil() call here is separate: one builds the request and another supplies
        // the default parameters, which go in before the four selection keys. The empty anonymous
        // CallClazzProxy subclass records both type arguments in its superclass signature, where
        // they remain readable at runtime, and DemarcatedResponse.class is also passed in
        // directly.
        return this.mRepositoryManager.obtainHttpUtil().
                get(this.getDemarcatedDataUrl()).
                params(this.mRepositoryManager.obtainHttpUtil().getHttpParams()).
                params("terminalType", terminalType).
                params("brandId", brandId).
                params("seriesId", seriesId).
                params("cartypeId", cartypeId).
                execute(new CallClazzProxy<DemarcatedApiResult<DemarcatedResponse>, DemarcatedResponse>(DemarcatedResponse.class) {
                });

    }

    /**
     * 提交配置
     *
     * @param terminal_id
     * @param product_model_name
     * @param soft_name
     * @param brand_id
     * @param series_id
     * @param car_type_id
     */
    @Override
    public Observable<SaveDemarcatedResponse> putDemarcatedData(String terminal_id,
                                                                String product_model_name,
                                                                String soft_name, String brand_id,
                                                                String series_id, String car_type_id) {
        // All six arguments are passed to the setters as given, with no checks for null or empty
        // values.
        SaveDemarcatedRequest saveDemarcatedRequest = new SaveDemarcatedRequest();
        saveDemarcatedRequest.setTerminalId(terminal_id);
        saveDemarcatedRequest.setProductModelName(product_model_name);
        saveDemarcatedRequest.setSoftName(soft_name);
        saveDemarcatedRequest.setBrandId(brand_id);
        saveDemarcatedRequest.setSeriesId(series_id);
        saveDemarcatedRequest.setCarTypeId(car_type_id);

        // The body is serialized with the static LmkjHttpUtil.gson, not the injected mGson field.
        return this.mRepositoryManager.obtainHttpUtil().
                putRequest(this.putDemarcatedDataUrl()).
                upJson(LmkjHttpUtil.gson.toJson(saveDemarcatedRequest)).
                execute(SaveDemarcatedResponse.class);
    }


    /**
     * Path for the read request. It is package-private, so code in this package can override it.
     */
    String getDemarcatedDataUrl() {
        return "/rest/terminal/demarcatedData/query.jhtml";
    }

    String putDemarcatedDataUrl() {
        return "/rest/terminal/demarcatedState/update.jhtml";
    }

}
