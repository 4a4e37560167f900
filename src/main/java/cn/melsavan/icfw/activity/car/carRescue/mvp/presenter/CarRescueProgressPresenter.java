/*
 * Loads the progress list of one rescue for the progress view. ListRescueProgress subscribes to
 * RescueModel.listRescueProgress through the base presenter's loading transform. It then passes
 * response.getRescueProgress() to listProgressSuccess, or shows the error message.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

public class CarRescueProgressPresenter extends BasePresenter<RescueContract.RescueModel, RescueContract.RescueProgressView> {

    @Inject
    public CarRescueProgressPresenter(RescueContract.RescueModel model, RescueContract.RescueProgressView view) {
        super(model,view);
    }

    /**
     * rescueId is sent as query param "rescueId". A failure only shows the message; the view gets
     * no separate failure callback.
     */
    public void ListRescueProgress(String rescueId){
        mModel.listRescueProgress(rescueId).compose(showLoadingTransform())
                .subscribe(
                        new BaseSubscriber<ListRescueProgressResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(ListRescueProgressResponse response) {
                                mRootView.listProgressSuccess(response.getRescueProgress());
                            }
                        }
                );
    }

}
