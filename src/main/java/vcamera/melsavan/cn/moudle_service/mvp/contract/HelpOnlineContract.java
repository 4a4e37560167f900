/*
 * Pairs an online-help view, which supplies its host activity, with a model that fetches the
 * emergency listing as an Observable.
 */
package vcamera.melsavan.cn.moudle_service.mvp.contract;

import android.support.v7.app.AppCompatActivity;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import vcamera.melsavan.cn.moudle_service.mvp.model.response.ListEmergencyResponse;

public interface HelpOnlineContract {
    interface View extends IView{

        AppCompatActivity getAppCompatActivity();
    }
    interface Model extends IModel{
        Observable<ListEmergencyResponse> queryEmergency();
    }
}
