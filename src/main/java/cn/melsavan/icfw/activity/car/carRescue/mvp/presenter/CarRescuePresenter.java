/*
 * Drives the main rescue view. Each public method subscribes to one RescueModel call and passes
 * either the result or the error message to the RescueView. A loading dialog is shown when a
 * subscription starts and hidden when the stream ends. For record updates, whether the dialog
 * appears and what text it shows depend on the user's role, updateType and state. GPS-exchange and
 * record-update replies carrying code 293 or 298 are ignored without calling the view.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.apiResult.RescueApiResult;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class CarRescuePresenter extends BasePresenter<RescueContract.RescueModel, RescueContract.RescueView> {

    @Inject
    public CarRescuePresenter(RescueContract.RescueModel model,RescueContract.RescueView view) {
        super(model,view);
    }
    /**
     * On error the view gets both the message and listMemberRescueReasonFailed. On success only
     * response.getReasons() is passed on.
     */
    public void listMemberRescueReason(){
        mModel.listMemberRescueReason().compose(showLoadingTransform())
                .subscribe(
                        new BaseSubscriber<ListMemberRescueReasonResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.showMessage(e.getMessage());
                                mRootView.listMemberRescueReasonFailed();
                            }

                            @Override
                            public void onNext(ListMemberRescueReasonResponse response) {
                                mRootView.listMemberRescueReasonSuccess(response.getReasons());
                            }
                        }
                );
    }

    /**
     * type is never sent to the server. It is handed back unchanged together with the record and
     * orderId, so the view can tell which caller made the request.
     */
    public void queryMemberRescueRecord(String id,int type){
        mModel.queryMemberRescueRecord(id).compose(showLoadingTransform())
                .subscribe(
                        new BaseSubscriber<QueryMemberRescueRecordResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.showMessage(e.getMessage());
                                mRootView.queryMemberRescueRecordFailed();
                            }

                            @Override
                            public void onNext(QueryMemberRescueRecordResponse response) {
                                mRootView.queryMemberRescueRecordSuccess(response.getRecord(),type,response.getOrderId());
                            }
                        }
                );
    }

    /**
     * The loading text comes from the uploadDataFlow string resource. A failure only shows the
     * message; unlike the list and query calls, no failure callback reaches the view.
     */
    public void createMemberRescueRecord(MemberRescueRecordData record){
        String loadingDes = ContextHolder.getContext().getString(R.string.uploadDataFlow);
        mModel.createMemberRescueRecord(record).compose(showLoadingTransform(loadingDes))
                .subscribe(
                        new BaseSubscriber<CreateMemberRescueRecordResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                mRootView.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(CreateMemberRescueRecordResponse response) {
                                mRootView.createMemberRescueRecordSuccess(response.getId());
                            }
                        }
                );
    }

    /**
     * No loading dialog here; the request is only bound to the view lifecycle.
     */
    public void exchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct){
        mModel.exchangeRescueGPS(recordId,baiduLat,baiduLng,direct)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<ExchangeRescueGPSResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ExchangeRescueGPSResponse response) {
                        // resultCode is compared as text, so 293 matches only "293". These codes
                        // pass RescueApiResult.isOk, reach onNext and are dropped here without
                        // notifying the view.
                        if(response.getResultCode().equals(String.valueOf(RescueApiResult.hasRescuedCode))
                                ||response.getResultCode().equals(String.valueOf(RescueApiResult.RescueCanceled))){
                            return;
                        }
                        mRootView.exchangeRescueGPSSuccess(response);
                    }
                });
    }
    /**
     * doOnSubscribe and doFinally come before compose, so showLoading runs when the subscription
     * starts. hideloadingDialog runs on completion, on error or when the lifecycle disposes the
     * stream.
     */
    public void updateMemberRescueRecord(String rescueId, String updateType, List<String>reasons, List<ContentData> contents,
                                         String state,String baiduLat, String baiduLng,String direct,String happenDate,
                                         String locationVisible,String location){
        mModel.updateMemberRescueRecord(rescueId,updateType,reasons,contents,state,
                baiduLat, baiduLng,direct,happenDate,locationVisible,location)
                .doOnSubscribe((Disposable disposable) -> showLoading(updateType, state))
                .doFinally(() -> hideloadingDialog(updateType, state))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<UpdateMemberRescueRecordResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(UpdateMemberRescueRecordResponse response) {
                        // Same filter as in exchangeRescueGPS. Otherwise the view gets the
                        // response back along with rescueId, state and updateType.
                        if(response.getResultCode().equals(String.valueOf(RescueApiResult.hasRescuedCode))
                                ||response.getResultCode().equals(String.valueOf(RescueApiResult.RescueCanceled))){
                            return;
                        }
                        mRootView.updateMemberRescueRecordSuccess(response,rescueId,state,updateType);
                    }
                });
    }
    /**
     * Picks the dialog text from the role, updateType and state, and an empty text means no
     * dialog. With role "0", type "4" plus state "4" gives the canceling text, and types "1" or
     * "2" give updateData. Type "4" with any other state shows nothing. With any other role, only
     * type "4" shows a dialog, using Common_service_loading whatever the state.
     */
    private void showLoading(String updateType, String state) {
        boolean isTrajectory = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
                .userService().getUserInfo().getRole().equals("0");
        String text  = "";
        if(isTrajectory) {
            // "4".equals(state) accepts a null state. updateType and the user role must be
            // non-null.
            if (updateType.equals("4") && "4".equals(state)) {
                text = ContextHolder.getContext().getString(R.string.canceling);
            }
            if (updateType.equals("1")||
                    updateType.equals("2")) {
                text = ContextHolder.getContext().getString(R.string.updateData);
            }
        }else{
            if (updateType.equals("4")) {
                text = ContextHolder.getContext().getString(R.string.Common_service_loading);
            }
        }
        if(!TextUtils.isEmpty(text)){
            mRootView.showLoading(text);
        }
    }
    /**
     * Follows showLoading's role and type checks but ignores state. For role "0" it hides on types
     * "1", "2" and "4"; for other roles it hides on "4" only. Example: role "0", type "4" and
     * state "1" showed no dialog, but hideLoading is still called here.
     */
    private void hideloadingDialog(String updateType, String state) {
        boolean isTrajectory = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getRole().equals("0");
        if (isTrajectory) {
            if (updateType.equals("4")) {
                mRootView.hideLoading();
            }
            if (updateType.equals("1")||
                    updateType.equals("2")) {
                mRootView.hideLoading();
            }
        }else{
            if (updateType.equals("4")) {
                mRootView.hideLoading();
            }
        }
    }

    /**
     * Used by createMemberRescueRecord. It shows the given text on subscribe, hides it in
     * doFinally, then binds the stream to the view lifecycle.
     */
    public <T> ObservableTransformer<T, T> showLoadingTransform(String text) {
        return observable -> observable.doOnSubscribe(
                disposable -> mRootView.showLoading(text))
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }
}
