/*
 * Groups two pairs of view and model roles: one for listing nearby services and rescue entries,
 * and one for showing a car's position on a map. Each model method returns its HTTP response as an
 * RxJava Observable.
 */
package cn.melsavan.icfw.service_module.mvp.contract;

import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;

public interface ServiceContract {
    interface ListServiceView extends IView {
        void showNearbyServiceDataList(List<NearbyServiceData> list);
    }

    interface ListServiceModel extends IModel {
        /**
         * ServiceListModel sends the longtitude argument under the query key "longitude".
         */
        Observable<QuerySurroundingInfoResponse> querySurroundingInfoList(
                String keyword, String latitude, String longtitude);

        Observable<OneKeyRescueResponse> queryOneKeyRescueList(String carId, String provinceName);
    }

    interface ServiceOnMapView extends IView {
        void showCarPositionOnMap(String latitude, String longitude);

        void showLocationOnMap();
    }

    interface ServiceOnMapModel extends IModel {
        /**
         * The key is not sent as given. ServiceInfoOnMapModel passes it through
         * RestfulStore.getEquipmentKey to pick the query parameter name, and value becomes that
         * parameter's value.
         */
        Observable<QueryCarStateExResponse> queryCarState(String key, String value);
    }
}
