/*
 * Drives a map screen that shows one fence, either for display (mode 0) or for editing (mode 1).
 * initWithIntent must run before any other call: it chooses circle or rectangle area data, reads
 * the edit permission and the initial mode, and fills the area from a FenceInfo when init type is
 * 0. changeMode and onBackAction switch between the two modes only when init type is 0, and start
 * pushes the mode, the button text and the area to the view. getCarPosition works on its own and
 * centres the map on the car.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.response.QueryCarStateExResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

/**
 * @Description: 车辆围栏展示与编辑界面地图Presenter
 */
@ActivityScope
public class FenceOnMapPresenter extends BasePresenter<CarContract.CarHomeMapModel, CarContract.IFenceOnMapView> {

    /**
     * Stays null until initWithIntent finds extras in the Intent. getFenceType and start both read
     * it, so they depend on that call having run first.
     */
    FenceAreaData mFenceAreaData;
    /**
     * @Description: 围栏 初始化方式，有两种，0:带有围栏参数； 1:不带围栏参数，随后拖动编辑区域
     */
    int mInitType = 0;
    // 0 展示模式；1 编辑模式， 默认展示模式
    int mCurrentMode = 0;
    // 由Intent传入；false 围栏展示；true 围栏编辑；
    boolean canEditable;


    @Inject
    public FenceOnMapPresenter(CarContract.CarHomeMapModel model, CarContract.IFenceOnMapView rootView) {
        super(model, rootView);
    }


    public void initWithIntent(Intent intent) {
        if (null != intent) {
            Bundle bundleExtras = intent.getExtras();
            if (null != bundleExtras) {

                // Bundle.getInt returns 0 when the key is absent, so a missing fence_type produces
                // a circle area.
                int fenceType = bundleExtras.getInt("fence_type");
                // 1 为矩形围栏，其余为圆形围栏
                if (fenceType != 1) {
                    mFenceAreaData = new FenceCircleAreaData();
                } else {
                    mFenceAreaData = new FenceRectAreaData();
                }

                // When the key is absent the default is true, so only an explicit false makes the
                // screen read-only.
                canEditable = bundleExtras.getBoolean("editAble", true);
                String initTypeString = bundleExtras.getString("init_type");
                // init_type must be present as a numeric string, because Integer.parseInt throws
                // on null or non-numeric text.
                mInitType = Integer.parseInt(initTypeString);
                // The starting mode equals the init type. Init type 1 therefore opens directly in
                // editing, and changeMode and onBackAction never leave that mode.
                mCurrentMode = mInitType;

                if (mInitType == 0) {
                    // For any other init type, the area keeps whatever state the freshly built
                    // circle or rectangle object has.
                    FenceInfo fenceInfo = (FenceInfo) intent.getSerializableExtra("fence");
                    mFenceAreaData.initWithFenceInfo(fenceInfo);

                }
            }
        }
    }

    public int getFenceType() {
        return mFenceAreaData.getType();
    }

    /**
     * Loading is shown on subscribe and hidden in doFinally, so it is cleared on success, on error
     * and on disposal. On error the map falls back to showLocaltionOnMap.
     */
    public void getCarPosition(String equipmentType, String equipmentId) {
        mModel.queryCarState(equipmentType, equipmentId)
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))       //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new BaseSubscriber<QueryCarStateExResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showLocaltionOnMap();

                    }

                    @Override
                    public void onNext(QueryCarStateExResponse queryCarStateResponse) {

                        // Longitude is passed first, then latitude.
                        mRootView.showCarPositionOnMap(queryCarStateResponse.getCarState().getLongitude(), queryCarStateResponse.getCarState().getLatitude());
                    }

                });
    }


    /**
     * @Description: 展示模式切换到编辑模式，否则保存围栏
     */
    public void changeMode() {
        // Trace: init 0 with mode 0 switches to mode 1 and redraws. Init 0 with mode 1 calls
        // saveFence. Init 1 always calls saveFence and leaves the mode unchanged.
        if (mInitType == 0) {
            if (mCurrentMode == 0) {
                mCurrentMode = 1;
                start();
            } else {
                mRootView.saveFence();
            }
        } else {
            mRootView.saveFence();
        }
    }

    /**
     * @Description: 编辑模式返回展示模式，否则返回上一界面
     */
    public void onBackAction() {
        // This mirrors changeMode. Editing a preloaded fence returns to display mode, while every
        // other case leaves the screen through backToPreView.
        if (mInitType == 0) {
            if (mCurrentMode == 1) {
                mCurrentMode = 0;
                start();
            } else {
                mRootView.backToPreView();
            }
        } else {
            mRootView.backToPreView();
        }

    }

    /**
     * @Description: 将当前模式与FenceAreaData情况通知ui层，并设置按钮状态
     */
    public void start() {

        // 更新界面按钮状态
        int stringResource = mCurrentMode == 1 ? R.string.saveStr: R.string.editStr;
        // canEditable is passed through unchanged. Only the button text depends on the mode: mode
        // 1 gives saveStr and any other mode gives editStr.
        mRootView.setEditable(canEditable, stringResource);

        // 展示界面
        mRootView.showFenceOnMap(mCurrentMode, mFenceAreaData);

    }

}
