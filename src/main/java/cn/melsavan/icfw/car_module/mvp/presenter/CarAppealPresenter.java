/*
 * Drives the car appeal screen: it either prefills a new appeal from intent extras or loads an
 * existing one from the server, then submits or cancels it. mCarAppealData is shared state: init
 * fills it, queryCarAppeal replaces it with the server copy, cancelCarAppeal changes its state,
 * and getCarAppealData hands it out. Creating an appeal first uploads local photos, then chains
 * the create request using the returned URLs. Each request shows loading on subscribe, hides it
 * when it ends, and is bound to the view's lifecycle.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.CarAppealData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryCarAppealResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import entity.FileData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CarAppealPresenter extends BasePresenter<CarContract.CarAppealModel, CarContract.CarAppealView> {

    /**
     * Mode read from the appealAction extra in init: 0 prefills a new appeal, any other value
     * loads an existing one by id.
     */
    int currentType = 0;//0新建，1编辑

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Starts as an empty record so it is non-null before init runs; queryCarAppeal replaces this
     * instance rather than filling it in.
     */
    CarAppealData mCarAppealData = new CarAppealData();

    @Inject
    public CarAppealPresenter(CarContract.CarAppealModel model, CarContract.CarAppealView rootView) {
        super(model, rootView);
    }


    /**
     * With a null intent nothing happens: currentType keeps its value and the record stays as it
     * was.
     */
    public void init(Intent intent) {
        if (intent != null) {
            currentType = intent.getIntExtra("appealAction", 0);
            // New appeal: copy the car identity passed by the caller into the record and show it
            // at once, with no server call; absent extras become null fields.
            if (currentType == 0) {
                mCarAppealData.setPlateNumber(intent.getStringExtra("plateNumber"));
                mCarAppealData.setVin(intent.getStringExtra("vin"));
                mCarAppealData.setEngineNumber(intent.getStringExtra("engineNumber"));
                mCarAppealData.setPlateNumberType(intent.getStringExtra("plateNumberType"));
                mRootView.showCarAppeal(mCarAppealData);
            } else {
                // Edit mode: only the id comes from the intent; the rest of the record is fetched
                // and shown when the response arrives.
                mCarAppealData.setId(intent.getStringExtra("id"));
                queryCarAppeal(mCarAppealData.getId());
            }
        }
    }

    /**
     * 申请车辆
     */
    public void createCarAppeal(CarAppealData carAppealData, List<String> localPaths) {
        // At least one local photo is required; with null or empty paths no request is made and
        // the user is only asked to upload the driving licence photo.
        if (localPaths != null && localPaths.size() > 0) {
            // Upload first, then create: the create call runs only after the upload succeeds, and
            // a failure in either step reaches onError once, while loading stays shown across both
            // steps.
            mModel.uploadFiles("0", localPaths)
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .doFinally(() -> mRootView.hideLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .flatMap(uploadResponse -> {
                        List<FileData> fis = uploadResponse.getFis();
                        List<String> serverPic = new ArrayList<>();//保存服务端图片信息
                        // Collect each uploaded file's server URL in order; if the response lists
                        // no files, the appeal is sent with an empty path list.
                        if (fis != null && fis.size() > 0) {
                            for (FileData url : fis) {
                                serverPic.add(url.getUrl());
                            }
                        }
                        // Overwrites any paths already on the passed record, so the request
                        // carries server URLs rather than local paths.
                        carAppealData.setPaths(serverPic);
                        return mModel.createCarAppeal(carAppealData);
                    })
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mRootView.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            mRootView.applyScuess();
                        }
                    });

        } else {
            mRootView.showMessage("请上传行驶证照片");
        }

    }

    public void queryCarAppeal(String id) {
        mModel.queryCarAppeal(id)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarAppealResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarAppealResponse response) {
                        // Replaces the shared record with the server copy, so later
                        // cancelCarAppeal calls act on the loaded id and state.
                        mCarAppealData = response.getCarAppeal();
                        mRootView.showCarAppeal(mCarAppealData);
                    }
                });
    }

    /**
     * 取消认领
     */
    public void cancelCarAppeal() {
        // Cancelling needs a known state; a record without one is left untouched and no request is
        // sent.
        if (mCarAppealData.getState() == null) {
            return;
        }
        // Only state "0" can be cancelled; the record is switched to "3" before it is passed to
        // cancelAppeal, and any other state does nothing.
        if (mCarAppealData.getState().equals("0")) {
            mCarAppealData.setState("3");
            mModel.cancelAppeal(mCarAppealData)
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .doFinally(() -> mRootView.hideLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            // Roll the local state back to "0" so a later cancel attempt passes
                            // the state check again.
                            mCarAppealData.setState("0");
                            mRootView.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            mRootView.cancelScuess();
                        }
                    });
        }

    }

    public CarAppealData getCarAppealData() {
        return mCarAppealData;
    }
}
