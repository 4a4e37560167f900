/*
 * Runs the rescue screen's server requests. Each public method hands one request to
 * CarRescueRepository and turns the callback stages into view calls: show a loading dialog before
 * the request, close it when the request finishes, then call a success or failure method on the
 * view. A response counts as success only when its result code is the string "100". A null
 * response or a null code becomes a failure with a null code and the generic service-error text.
 * Any other code goes to the view with the server's error message. Every view call is guarded by
 * isAttach(), and after onDestory() clears the repository every request method returns without
 * doing anything.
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
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;

import java.util.List;

import utils.LogUtils;

/**
 * The presenter keeps the repository plus two values read from ProjectionApplication when the
 * instance is built, and every anonymous callback reads them.
 */
public class CarRescuePresenter extends BasePresenterImpl<CarRescueContract.RescueView> implements CarRescueContract.RescuePresenter {
    public static final String TAG = "RescuePresenter";
    CarRescueRepository rescueRepository;
    /**
     * The account role is read once, at construction. updateMemberRescueRecord compares it with
     * "0" to choose which loading dialogs to show and close, so a role change after construction
     * is not seen.
     */
    private String role=ProjectionApplication.getInstance().getAccountData().getRole();
    /**
     * The application context is used only to resolve string resources for dialog messages and the
     * generic error text.
     */
    Context context=ProjectionApplication.getInstance().getApplicationContext();
    /**
     * Calls attachView with the view, then registers this presenter with the view under TAG
     * through setPresenter.
     */
    public CarRescuePresenter(@NonNull CarRescueRepository rescueRepository, @NonNull CarRescueContract.RescueView rescueView) {
        this.rescueRepository = rescueRepository;
        attachView(rescueView);
        rescueView.setPresenter(TAG,this);
    }
    @Override
    public void init() {
    }

    @Override
    public void listMemberRescueReason() {
         // The repository is null once onDestory() has run, so a call made after destruction
         // starts no request and triggers no view callback.
         if(rescueRepository != null ) {
             rescueRepository.ListMemberRescueReason(new BaseDataSource.LoadDataCallback<ListMemberRescueReasonResponse>() {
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
                         getView().listMemberRescueReasonFailed(null,message);
                     }
                 }

                 @Override
                 public void onDataGetSuccess(ListMemberRescueReasonResponse response) {
                     if (isAttach())
                     {
                         // A missing response or result code is reported with a null code, so the
                         // view can tell it apart from a failure the server reported with its own
                         // code.
                         if (response == null || response.getResultCode() == null)
                         {
                             getView().listMemberRescueReasonFailed(null,context.getString(R.string.Common_service_error));
                         }else{
                             // The literal is put first so the comparison cannot throw; only the
                             // exact string "100" leads to success, and any other code such as
                             // "101" goes to listMemberRescueReasonFailed with the server's
                             // message.
                             if ("100".equals(response.getResultCode()))
                             {
                                 List<MemberRescueReasonData> datas=response.getReasons();
                                 getView().listMemberRescueReasonSuccess(datas);
                             }else{
                                 getView().listMemberRescueReasonFailed(response.getResultCode(),response.getErrorMessage());
                             }
                         }
                     }
                 }
             });
         }
    }

    @Override
    public void queryMemberRescueRecord(String rescueId,final int queryCode) {
        if(rescueRepository != null ) {
            rescueRepository.QueryMemberRescueRecord(rescueId,new BaseDataSource.LoadDataCallback<QueryMemberRescueRecordResponse>() {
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
                        getView().queryMemberRescueRecordFailed(null,message);
                    }
                }

                @Override
                public void onDataGetSuccess(QueryMemberRescueRecordResponse response) {
                    if (isAttach())
                    {
                        if (response == null || response.getResultCode() == null)
                        {
                            getView().queryMemberRescueRecordFailed(null,context.getString(R.string.Common_service_error));
                        }else{
                            if ("100".equals(response.getResultCode()))
                            {
                                // The record, the caller's queryCode and the order id from the
                                // response go to the view together in one call.
                                getView().queryMemberRescueRecordSuccess(response.getRecord(),queryCode,response.getOrderId());
                            }else{
                                getView().queryMemberRescueRecordFailed(response.getResultCode(),response.getErrorMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void createMemberRescueRecord(MemberRescueRecordData record) {
        if(rescueRepository != null ) {
            rescueRepository.CreateMemberRescueRecord(record,new BaseDataSource.LoadDataCallback<CreateMemberRescueRecordResponse>() {
                @Override
                public void onDataGetPre() {
                    if (isAttach())
                    {
                        // The upload uses the uploadDataFlow message rather than the generic
                        // loading text used by the read requests.
                        getView().showLoadingDialog(context.getString(R.string.uploadDataFlow));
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
                        getView().createMemberRescueRecordFailed(null,message);
                    }
                }

                @Override
                public void onDataGetSuccess(CreateMemberRescueRecordResponse response) {
                    if (isAttach())
                    {
                        if (response == null || response.getResultCode() == null)
                        {
                            getView().createMemberRescueRecordFailed(null,context.getString(R.string.Common_service_error));
                        }else{
                            if ("100".equals(response.getResultCode()))
                            {
                                // With code "100" but a null id, the view gets neither a success
                                // nor a failure call; only onDataGetfinished closes the dialog.
                                if (response.getId() != null ) {
                                    getView().createMemberRescueRecordSuccess(response.getId());
                                }
                            }else{
                                getView().createMemberRescueRecordFailed(response.getResultCode(),response.getErrorMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void exchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct) {
        if(rescueRepository != null ) {
            rescueRepository.ExchangeRescueGPS(recordId, baiduLat, baiduLng, direct, new BaseDataSource.LoadDataCallback<ExchangeRescueGPSResponse>() {
                // No dialog is shown for this request, yet onDataGetfinished still calls
                // cancelLoadingDialog when the view is attached.
                @Override
                public void onDataGetPre() {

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
                        getView().exchangeRescueGPSFailed(null,errmessage);
                    }
                }

                @Override
                public void onDataGetSuccess(ExchangeRescueGPSResponse response) {
                    if (isAttach()) {
                        if (response == null || response.getResultCode() == null) {
                            getView().exchangeRescueGPSFailed(null, context.getString(R.string.Common_service_error));
                        }else {
                            if ("100".equals(response.getResultCode())) {
                                // The whole response object is passed to the view, not only
                                // extracted fields.
                                getView().exchangeRescueGPSSuccess(response);
                            }else {
                                getView().exchangeRescueGPSFailed(response.getResultCode(), response.getErrorMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * All arguments go to the repository in the same order. rescueId, updateType and state are
     * final because the callbacks read them again to pick dialogs and to report back on success.
     */
    @Override
    public void updateMemberRescueRecord(final String rescueId, final String updateType, List<String> reasons, List<ContentData> datas, final String state, String baiduLat, String baiduLng, String direct, String happenDate, String locationVisible, String location) {
        if(rescueRepository != null ) {
            rescueRepository.UpdateMemberRescueRecord(rescueId,updateType, reasons, datas, state, baiduLat, baiduLng, direct, happenDate, locationVisible, location,new BaseDataSource.LoadDataCallback<UpdateMemberRescueRecordResponse>() {
                @Override
                public void onDataGetPre() {
                    // Dialog choice: for role "0", updateType "4" with state "4" shows the
                    // canceling text, and updateType "1" or "2" shows the updateData text. For any
                    // other role, only updateType "4" shows the generic loading text. For example,
                    // role "0", updateType "3" shows nothing.
                    if (role.equals("0"))
                    {
                        if (updateType.equals("4"))
                        {
                            if (state.equals("4"))
                            {
                                if (isAttach()) {
                                    getView().showLoadingDialog(context.getString(R.string.canceling));
                                }
                            }
                        }
                        if (updateType.equals("1") || updateType.equals("2"))
                        {
                            if (isAttach()) {
                                getView().showLoadingDialog(context.getString(R.string.updateData));
                            }
                        }
                    }else{
                        if (isAttach() && updateType.equals("4"))
                        {
                            getView().showLoadingDialog(context.getString(R.string.Common_service_loading));
                        }
                    }
                }

                @Override
                public void onDataGetfinished() {
                    // Closing follows updateType more loosely than showing. Role "0" with
                    // updateType "4" calls cancelLoadingDialog for any state, so with state "2" it
                    // cancels even though no dialog was shown. Other roles cancel only for
                    // updateType "4".
                    if (role.equals("0"))
                    {
                        if (updateType.equals("4"))
                        {
                            if (isAttach()) {
                                getView().cancelLoadingDialog();
                            }
                        }
                        if (updateType.equals("1") || updateType.equals("2"))
                        {
                            if (isAttach()) {
                                getView().cancelLoadingDialog();
                            }
                        }
                    }else{
                        if (isAttach() && updateType.equals("4"))
                        {
                            getView().cancelLoadingDialog();
                        }
                    }
                }

                @Override
                public void onDataGetfailed(String message) {
                    if (isAttach()) {
                        getView().updateMemberRescueRecordFailed(null, message);
                    }
                }

                @Override
                public void onDataGetSuccess(UpdateMemberRescueRecordResponse response) {
                    if (isAttach()) {
                        if (response == null || response.getResultCode() == null) {
                            getView().updateMemberRescueRecordFailed(null, context.getString(R.string.Common_service_error));
                        } else {
                            if ("100".equals(response.getResultCode())) {
                                // The request's rescueId, state and updateType are returned with
                                // the response, so the view gets the values it sent.
                                getView().updateMemberRescueRecordSuccess(response,rescueId,state,updateType);
                            } else {
                                getView().updateMemberRescueRecordFailed(response.getResultCode(), response.getErrorMessage());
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
        super.onDestory();
        rescueRepository = null;
    }
}
