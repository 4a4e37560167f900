/*
 * Sends one MemberServiceRefuseData record through the repository. createMemberServiceRefuse shows
 * a loading dialog before the request and closes it when the request finishes. It then calls
 * refuseSuccess for result code "100" or refuseFaile otherwise. A null response or null code gives
 * a null code with the generic service-error text, which is resolved from the application context
 * at that moment. As in the other rescue presenters, view calls are skipped when isAttach() is
 * false, and requests are ignored after onDestory().
 */
package cn.melsavan.icfw.car.carRescue.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.carRescue.CarRescueContract;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueRepository;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;

import utils.LogUtils;

public class CarRescueRefusePresenter extends BasePresenterImpl<CarRescueContract.RescueRefuseView> implements CarRescueContract.RescueRefusePresenter {
    public static final String TAG = "RescueRefusePresenter";
    CarRescueRepository rescueRepository;

    /**
     * Calls attachView with the view, then registers this presenter with the view under TAG.
     */
    public CarRescueRefusePresenter(@NonNull CarRescueRepository rescueRepository, @NonNull CarRescueContract.RescueRefuseView rescueRefuseView) {
        this.rescueRepository = rescueRepository;
        attachView(rescueRefuseView);
        rescueRefuseView.setPresenter(TAG,this);
    }

    @Override
    public void init() {
    }

    @Override
    public void createMemberServiceRefuse(MemberServiceRefuseData refuseData) {
        // After onDestory() the repository is null, so this returns without sending anything.
        if(rescueRepository != null ) {
            rescueRepository.CreateMemberServiceRefuse(refuseData,new BaseDataSource.LoadDataCallback<CreateMemberServiceRefuseResponse>() {
                @Override
                public void onDataGetPre() {
                    if (isAttach()) {
                        // Uses the view's no-argument dialog method, so no message text is
                        // supplied from here.
                        getView().showLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfinished() {
                    if (isAttach()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (isAttach()) {
                        getView().refuseFaile(null,errmessage);
                    }
                }

                @Override
                public void onDataGetSuccess(CreateMemberServiceRefuseResponse response) {
                    if (isAttach()) {
                        if (response == null || response.getResultCode() == null)
                        {
                            getView().refuseFaile(null, ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                        }else{
                            if ("100".equals(response.getResultCode()))
                            {
                                // Success carries no data; the view only learns that the server
                                // accepted the refusal with code "100".
                                getView().refuseSuccess();
                            }else{
                                getView().refuseFaile(response.getResultCode(),response.getErrorMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestory() {
        LogUtils.e(TAG,"onDestory()");
        // The repository is cleared before the base teardown, so a later createMemberServiceRefuse
        // call does nothing.
        rescueRepository = null;
        super.onDestory();
    }
}
