/*
 * Loads the progress list for one rescue. ListRescueProgress passes the rescue id to the
 * repository, shows a loading dialog before the request and closes it when the request finishes.
 * It then calls listProgressSuccess with the list or listProgressFailed. Only result code "100"
 * counts as success. A null response or a null code gives a null code with the generic
 * service-error text. View calls happen only while isAttach() is true, and after onDestory()
 * clears the repository later requests are ignored.
 */
package cn.melsavan.icfw.car.carRescue.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.carRescue.CarRescueContract;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueRepository;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import java.util.List;

import utils.LogUtils;

public class CarRescueProgressPresenter extends BasePresenterImpl<CarRescueContract.RescueProgressView> implements CarRescueContract.RescueProgressPresenter {
    public static final String TAG = "CarRescueProgressPresenter";
    CarRescueRepository rescueRepository;
    Context context=ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Calls attachView, then registers with the view under TAG, in the same order as the other
     * rescue presenters.
     */
    public CarRescueProgressPresenter(@NonNull CarRescueRepository rescueRepository, @NonNull CarRescueContract.RescueProgressView rescueView) {
        this.rescueRepository = rescueRepository;
        attachView(rescueView);
        rescueView.setPresenter(TAG,this);
    }

    @Override
    public void ListRescueProgress(String rescueId) {
        // A null repository, as left by onDestory(), makes this call a no-op with no dialog and no
        // callback.
        if(rescueRepository != null ) {
            rescueRepository.ListRescueProgress(rescueId,new BaseDataSource.LoadDataCallback<ListRescueProgressResponse>() {

                @Override
                public void onDataGetPre() {
                    if (isAttach())
                {
                    getView().showLoadingDialog(context.getString(R.string.Common_service_loading));
                }
                }

                @Override
                public void onDataGetfinished() {
                    if (isAttach())
                    {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String message) {
                    if (isAttach())
                    {
                        getView().listProgressFailed(null,message);
                    }
                }

                @Override
                public void onDataGetSuccess(ListRescueProgressResponse response) {
                    if (isAttach())
                    {
                        if (response == null || response.getResultCode() == null)
                        {
                            getView().listProgressFailed(null,context.getString(R.string.Common_service_error));
                        }else{
                            if ("100".equals(response.getResultCode()))
                            {
                                // The progress list is passed to the view as returned, with no
                                // check for null or empty, so the view must handle both.
                                List<RescueProgressData> datas=response.getRescueProgress();
                                getView().listProgressSuccess(datas);
                            }else{
                                getView().listProgressFailed(response.getResultCode(),response.getErrorMessage());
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
        // Clears the repository before the base teardown, so no new request can start from this
        // presenter afterwards.
        rescueRepository = null;
        super.onDestory();
    }
}
