/*
 * Declares the view and model roles for a keyword search of nearby services: the model returns the
 * request as an RxJava Observable, and the view receives result lists through callbacks.
 */
package cn.melsavan.icfw.service_module.mvp.contract;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

public interface SearchResultContract {
    interface View extends IView {
        /**
         * The body is empty, so a view overrides only the callbacks it uses and ignores the rest.
         */
        default void searchResultList(List<NearbyServiceData> list){}
        default void updateViewInfo(List list){}
    }

    interface Model extends IModel {
        Observable<QuerySurroundingInfoResponse> querySurroundInfo(String keyword, String latitude, String longitude);
    }
}
