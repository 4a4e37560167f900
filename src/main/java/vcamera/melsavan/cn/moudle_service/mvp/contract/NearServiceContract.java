/*
 * Declares the nearby-service view and model roles. The model issues insurance, rescue and
 * add-insurance requests as Observables, and the view receives each result through a callback.
 */
package vcamera.melsavan.cn.moudle_service.mvp.contract;

import android.support.v7.app.AppCompatActivity;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;

public interface NearServiceContract {
    //定义view接口
    interface View extends IView {
        //刷新保险信息
        default void refreshInsurance(OneKeyInsuranceResponse result){}

        //添加保险
        default void addInsurance(AddInsuranceResponse resp){}

        //刷新救援信息
        default void refreshRescue(OneKeyRescueResponse result){}

        AppCompatActivity getAppCompatActivity();
    }
    /**
     * Every method returns an Observable typed to its response class, which the caller subscribes
     * to.
     */
    interface Model extends IModel{
        //下载保险信息
        Observable<OneKeyInsuranceResponse> queryInsurance(String carId);

        //下载救援信息
        Observable<OneKeyRescueResponse> queryRescue(String carId, String provinceName);

        //添加保险
        Observable<AddInsuranceResponse> addInsurance(String phoneNumber, String name);
    }
}
