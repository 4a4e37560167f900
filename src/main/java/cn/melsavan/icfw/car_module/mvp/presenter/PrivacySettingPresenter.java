/*
 * Manages the requests to join a car on a privacy settings screen. The model returns apply records
 * split into unauthorized, authorized and become-car-owner lists, and every success path passes
 * these three lists to loadCarAppliyList. rejectCarApply and agreeCarApply each chain a reload of
 * the same car's list after the server action. The view is therefore redrawn from server state,
 * not from local edits, and no list is kept in the presenter.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

@ActivityScope
public class PrivacySettingPresenter extends BasePresenter<CarContract.CarPrivacySettingModel, CarContract.CarPrivacySettingView> {

    @Inject
    public PrivacySettingPresenter(CarContract.CarPrivacySettingModel model, CarContract.CarPrivacySettingView rootView) {
        super(model, rootView);
    }


    public void loadCarPrivacy(String carId) {
        mModel.loadCarApplyList(carId)
                .compose(showLoadingTransform())

                .subscribe(new BaseSubscriber<ListCarApplyResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());

                    }

                    @Override
                    public void onNext(ListCarApplyResponse listCarApplyResponse) {
                        mRootView.loadCarAppliyList(listCarApplyResponse.getUnauthorizedCarApplyDatas(),
                                listCarApplyResponse.getAuthorizedCarApplyDatas(), listCarApplyResponse.getBeCarOwnerCarApplyDatas());
                    }

                });
    }

    /**
     * flatMap starts the reload only after the reject response arrives. If the reject fails, no
     * reload runs and only the message is shown. If the reload fails, the message is shown as
     * well. carId must be the car whose list is on screen, otherwise another car's lists would
     * replace it.
     */
    public void rejectCarApply(String applicationId, String carId) {
        mModel.rejectCarApply(applicationId)
                .flatMap(baseResponse -> mModel.loadCarApplyList(carId))
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<ListCarApplyResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());

                    }

                    @Override
                    public void onNext(ListCarApplyResponse listCarApplyResponse) {
                        mRootView.loadCarAppliyList(listCarApplyResponse.getUnauthorizedCarApplyDatas(),
                                listCarApplyResponse.getAuthorizedCarApplyDatas(), listCarApplyResponse.getBeCarOwnerCarApplyDatas());
                    }

                });
    }

    /**
     * Works like rejectCarApply: the agree response itself is discarded and only the reloaded
     * lists reach the view.
     */
    public void agreeCarApply(String applicationId, String carId) {
        mModel.agreeCarApply(applicationId)
                .flatMap(agreeCarApplyResponse -> mModel.loadCarApplyList(carId))
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<ListCarApplyResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());

                    }

                    @Override
                    public void onNext(ListCarApplyResponse listCarApplyResponse) {
                        mRootView.loadCarAppliyList(listCarApplyResponse.getUnauthorizedCarApplyDatas(),
                                listCarApplyResponse.getAuthorizedCarApplyDatas(), listCarApplyResponse.getBeCarOwnerCarApplyDatas());
                    }

                });
    }
}
