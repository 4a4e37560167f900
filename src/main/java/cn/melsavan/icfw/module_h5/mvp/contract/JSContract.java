/*
 * Defines the two sides of the H5 module's MVP contract. The view supplies a car id along with its
 * hosting FragmentActivity and Fragment. The model exposes each server call and a file download as
 * an RxJava Observable that the caller subscribes to.
 */
package cn.melsavan.icfw.module_h5.mvp.contract;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.melsavan.icfw.domain.response.CreateSignedOrderResponse;
import cn.melsavan.icfw.module_h5.mvp.model.response.DownLoadResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryPaymentStateResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import http.LMResponse;

import io.reactivex.Observable;

public interface JSContract {
    //对于经常使用的关于Fragment的View的部分方法和获取数据可以定义到BaseView中
    interface View extends IView {
       String getCarID();
       FragmentActivity getActivity();
       Fragment getFragemnt();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
         Observable<CreateSignedOrderResponse> CreateSignedOrder(String type, String orderID);
         Observable<QueryPaymentStateResponse> QueryPaymentState(String type, String orderID);

         Observable<LMResponse> StartCarCheck(String id, String macId, String MS);
         /**
          * In JSModel, time is sent as beginTime and MS as endTime, with id under a key built from
          * "carId".
          */
         Observable<QueryCarFaultListResponse> QueryCarFaultList(String id, String time, String MS);
        Observable<DownLoadResponse> downLoad(String url);
    }
}
