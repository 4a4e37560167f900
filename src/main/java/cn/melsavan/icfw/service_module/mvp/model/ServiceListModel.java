/*
 * Fetches the two data sets of the service list role: nearby services for a keyword and position,
 * and one-key rescue entries for a car and province. Both methods get the HTTP helper from the
 * repository manager, start from the shared base parameters, add their own query keys, and return
 * the parsed response as an Observable.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import http.LmkjHttpUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.model.api.ServiceRestfulStore;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

public class ServiceListModel extends BaseModel implements ServiceContract.ListServiceModel {

    @Inject
    public ServiceListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取一键救援
     */
    @Override
    public Observable<OneKeyRescueResponse> queryOneKeyRescueList(String carId, String provinceName) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        // The shared base parameters go in first, then provinceName and carId as query keys. The
        // arguments are passed to params unchecked, including null.
        return httpUtil.get(ServiceRestfulStore.getOneKeyRescueUrl())
                .params(httpUtil.getHttpParams())
                .params("provinceName", provinceName)
                .params("carId", carId)
                .execute(OneKeyRescueResponse.class);

    }

    /**
     * 获取周边服务列表
     */
    @Override
    public Observable<QuerySurroundingInfoResponse> querySurroundingInfoList(String keyword, String latitude, String longtitude) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        // The argument named longtitude is sent under the key "longitude", the same key
        // SearchResultModel uses for this endpoint.
        return httpUtil.get(ServiceRestfulStore.getSurroundingInfoUrl())
                .params(httpUtil.getHttpParams())
                .params("keyword", keyword)
                .params("latitude", latitude)
                .params("longitude", longtitude)
                .execute(QuerySurroundingInfoResponse.class);
    }
}
