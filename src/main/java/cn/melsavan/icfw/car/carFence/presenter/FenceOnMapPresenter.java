/*
 * Drives the fence map screen. initWithIntent builds a rectangle or circle area from the intent
 * extras and records whether the screen starts in show mode (0) or edit mode (1). start then
 * pushes the action label, the current mode and the area to the view. changeMode and onBackAction
 * switch between the two modes only when the screen began in show mode; otherwise they save or
 * leave. getCarPosition asks the repository for the car state and wraps the request in the loading
 * dialog, and every view call first checks that onDestory has not cleared the view.
 */
package cn.melsavan.icfw.car.carFence.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.car.dataSource.CarDataRepository;
import cn.melsavan.icfw.car.car.dataSource.localData.CarLocalDataSource;
import cn.melsavan.icfw.car.car.dataSource.remoteData.CarRemoteDataSource;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;

public class  FenceOnMapPresenter implements FenceContract.IFenceOnMapPresenter {
    /**
     * Receives every display call; onDestory sets it to null, so callbacks that arrive later do
     * nothing.
     */
    FenceContract.IFenceOnMapView mView;

    // 0: fence is shown from existing data, 1: fence is being edited
    int mInitType = 0;
    /**
     * Mode currently on screen, with the same 0/1 meaning as mInitType; after init it changes only
     * when mInitType is 0.
     */
    int mCurrentMode = 0;

    /**
     * Whether the view may offer the edit or save action; read from the "editAble" extra, which
     * defaults to true.
     */
    boolean canEditable;

    CarDataRepository mRepository;

    /**
     * Fence geometry handed to the view; it is created in initWithIntent, so getFenceType and
     * start rely on that call having run first.
     */
    FenceAreaData mFenceAreaData;

    public FenceOnMapPresenter(FenceContract.IFenceOnMapView view) {
        mRepository = CarDataRepository.getInstance(CarRemoteDataSource.getInstance(),
                CarLocalDataSource.getInstance());
        mView = view;
        mView.setPresenter("", this);
    }

    @Override
    public void init() {

    }

    @Override
    public void initWithIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Every type except FenceRectType builds a circle area.
                FenceCommonDataDefine.FenceAreaDataType mFenceType =  FenceCommonDataDefine.FenceAreaDataType
                        .getTypeByString(bundle.getString("fence_type"));

                switch (mFenceType){
                    case FenceRectType:
                        mFenceAreaData = new FenceRectAreaData();
                        break;
                    default:
                        mFenceAreaData = new FenceCircleAreaData();
                }

                canEditable = bundle.getBoolean("editAble", true);
                // The mode arrives as a string extra and is parsed here, and both mode fields
                // start equal.
                mInitType = Integer.parseInt(bundle.getString("init_type"));
                mCurrentMode = mInitType;

                // Only show mode loads an existing fence from the serialized "fence" extra; edit
                // mode starts from an empty area.
                if(mInitType == 0){
                    FenceInfo mFenceData = (FenceInfo) intent.getSerializableExtra("fence");
                    mFenceAreaData.initWithFenceInfo(mFenceData);
                }
            }
        }
    }

    @Override
    public FenceCommonDataDefine.FenceAreaDataType getFenceType() {
        return mFenceAreaData.getType();
    }



    @Override
    public void getCarPosition(String carId) {
        mRepository.queryCarState(carId, new BaseDataSource.LoadDataCallback<QueryCarStateResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(QueryCarStateResponse response) {
                if(mView !=null && response !=null){
                    // Code "100" draws the car at the returned longitude and latitude, and "137"
                    // or "144" call showLocaltionOnMap instead; any other code leaves the map
                    // unchanged.
                    if(response.getResultCode().equals("100")) {
                        mView.showCarPositionOnMap(response.getLongitude(), response.getLatitude());
                    }
                    else if(response.getResultCode().equals("137") || response.getResultCode().equals("144")){
                        mView.showLocaltionOnMap();
                    }
                }
            }

            @Override
            public void onDataGetfailed(String string) {
            }

            @Override
            public void onDataGetfinished() {
                cancelLoadingDialong();
            }
        });
    }

    @Override
    public void onDestory() {
        if(mView !=null){
            mView = null;
        }
    }

    void showLoadingDialog(){
        if(mView!=null){
            mView.showLoadingDialog();
        }
    }

    void cancelLoadingDialong(){
        if(mView!=null){
            mView.cancelLoadingDialog();
        }
    }

    @Override
    public void changeMode() {
        if(mView!=null){
            // Example: opened with mInitType 0 and mCurrentMode 0, the first tap switches to mode
            // 1 and redraws with the save label, and the next tap asks the view to save. When the
            // screen is opened in edit mode, every tap saves.
            if(mInitType == 0){
                if(mCurrentMode == 0){
                    mCurrentMode = 1;
                    start();
                }
                else{
                   mView.saveFence();
                }
            }
            else{
                mView.saveFence();
            }
        }
    }

    @Override
    public void onBackAction() {
        if(mView!=null){
            // Mirrors changeMode: pressing back while editing an existing fence returns to show
            // mode and redraws instead of leaving the screen.
            if(mInitType == 0) {
                if (mCurrentMode == 1) {
                    mCurrentMode = 0;
                    start();
                } else {
                    mView.backToPreView();
                }
            }
            else{
                mView.backToPreView();
            }
        }
    }

    @Override
    public void start() {
        if(mView!=null){
            // The label is editStr in mode 0 and saveStr in mode 1; it is passed together with
            // canEditable, so the view decides whether to show it.
            int actionTextRes = R.string.editStr;
            if(mCurrentMode == 1){
                actionTextRes = R.string.saveStr;
            }

            mView.setEditable(canEditable, actionTextRes);

                mView.showFenceOnMap(mCurrentMode, mFenceAreaData);
        }
    }

}
