/*
 * Fetches the emergency list through the model and keeps the latest result on the presenter for
 * later reads. loadData shows loading when the request is subscribed and hides it when the stream
 * completes, fails or is disposed. The request is bound to the view through RxLifecycleUtils, and
 * API errors reach the user as a view message. The adapter and entity list fields are set by
 * injection after construction.
 */
package vcamera.melsavan.cn.moudle_service.mvp.presenter;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import java.util.List;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.ListEmergencyResponse;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

@ActivityScope
public class HelpOnlinePresenter extends BasePresenter<HelpOnlineContract.Model, HelpOnlineContract.View> {

    @Inject
    HelpOnlineMainAdapter mAdapter;
    @Inject
    List<HelpOnlineEntity> dataList;

    /**
     * Last response stored by loadData; null until the first onNext arrives, then replaced by each
     * later emission.
     */
    ListEmergencyResponse mResponse;

    @Inject
    public HelpOnlinePresenter(HelpOnlineContract.Model model, HelpOnlineContract.View rootView) {
        super(model, rootView);
    }

    public void loadData() {
        mModel.queryEmergency()
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<ListEmergencyResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ListEmergencyResponse response) {
                        mResponse = response;
                    }
                });
    }

    /**
     * Returns whatever loadData stored most recently, so a call made before the request finishes
     * gets null or an older response.
     */
    public ListEmergencyResponse getmResponse() {
        return mResponse;
    }
}
