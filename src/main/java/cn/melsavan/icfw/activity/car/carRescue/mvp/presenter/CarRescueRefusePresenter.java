/*
 * Posts the given refusal data through RescueModel.createMemberServiceRefuse, using the base
 * presenter's loading transform. It tells the RescueRefuseView when the call succeeds.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

public class CarRescueRefusePresenter extends BasePresenter<RescueContract.RescueModel, RescueContract.RescueRefuseView> {

    @Inject
    public CarRescueRefusePresenter(RescueContract.RescueModel model,RescueContract.RescueRefuseView view) {
        super(model,view);
    }

    /**
     * refuseSuccess takes nothing from the response, so any reply that reaches onNext counts as
     * done. On error only the message is shown and the view gets no failure callback.
     */
    public void createMemberServiceRefuse(MemberServiceRefuseData refuse){
        mModel.createMemberServiceRefuse(refuse).compose(showLoadingTransform())
                .subscribe(
                        new BaseSubscriber<CreateMemberServiceRefuseResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(CreateMemberServiceRefuseResponse response) {
                                mRootView.refuseSuccess();
                            }
                        }
                );
    }
}
