/*
 * Drives the car track list screen: initWithIntent reads the car and user ids from the launching
 * Intent, and the two query methods send those ids with a time range to the repository. Repository
 * callbacks turn each response into CarTrackData for the view. Every view call made from a
 * callback is guarded by isAttach, so results that arrive after the view is detached are dropped.
 * Call initWithIntent before either query, or both ids are sent as null.
 */
package cn.melsavan.icfw.car.carTrack.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.carTrack.contract.CarTrackDataContract;
import cn.melsavan.icfw.car.carTrack.dataSource.CarTrackDataRepository;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;

import utils.LogUtils;

public class CarTrackListPresenter extends BasePresenterImpl<CarTrackDataContract.ICarTrackListView>
        implements CarTrackDataContract.ICarTrackListPresenter{
    /**
     * Passed to the view's setPresenter as the key for this presenter.
     */
    private final String TAG = "CarTrackListPresenter";
    private CarTrackDataRepository mRepository;
    /**
     * Both ids are set only by initWithIntent and sent with every repository query; they stay null
     * until then.
     */
    private String mCurrentCarId;
    private String mCurrentUserId;
    public CarTrackListPresenter(CarTrackDataRepository carTrackDataRepository, CarTrackDataContract.ICarTrackListView iCarTrackListView) {
        mRepository = carTrackDataRepository;
        // The view is attached first so that getView() returns it on the next line.
        attachView(iCarTrackListView);
        getView().setPresenter(TAG, this);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadCarTrackList(String beginTime, String endTime) {
        // Unlike queryCarMerge, no loading dialog is shown here, because onDataGetPre and
        // onDataGetfinished are empty.
        mRepository.loadCarTrackList(mCurrentUserId, mCurrentCarId, beginTime, endTime, "", new BaseDataSource.LoadDataCallback<QueryCarTrackListResponse>() {
            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetSuccess(QueryCarTrackListResponse response) {
                if (isAttach()) {
                    //空数据也要传到view中进行分析处理
                    CarTrackData carTrackData = new CarTrackData();
                    // The response's summary figures are copied field by field into a new
                    // CarTrackData, while the track list itself goes to the view as a separate
                    // argument.
                    carTrackData.setAvgOil(response.getAvgOil());
                    carTrackData.setAvgSpeed(response.getAvgSpeed());
                    carTrackData.setScore(response.getScore());
                    carTrackData.setMileage(response.getMileage());
                    carTrackData.setTotalOil(response.getTotalOil());
                    carTrackData.setTotalTime(response.getTotalTime());
                    carTrackData.setOilCost(response.getOilCost());
                    carTrackData.setPatternMatching(response.getPatternMatching());
                    getView().showTrackInfo(response.getCarTracks(), carTrackData);

                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

                showErrormessage(errmessage);
            }

            @Override
            public void onDataGetfinished() {
            }
        });

    }

    @Override
    public void queryCarMerge(String beginTime, String endTime) {
        mRepository.getMergedCarTrack(mCurrentUserId, mCurrentCarId, beginTime, endTime, "", new BaseDataSource.LoadDataCallback<QueryCarTrackMergeResponse>() {
            @Override
            public void onDataGetPre() {
                // Paired with showLoadingDialog(false) in onDataGetfinished, so the dialog closes
                // in the finishing callback whether the request succeeded or failed.
                showLoadingDialog(true);
            }

            @Override
            public void onDataGetSuccess(QueryCarTrackMergeResponse data) {
                // A missing response or an empty id counts as no merged track: an id of "" leads
                // to showNoMerageTrackInfo, not to an error.
                if (data != null && !TextUtils.isEmpty(data.getId())) {
                    if (isAttach()){
                        getView().showMerageTrackInfo(new CarTrackData(data));
                    }
                }else {
                    if (isAttach()) {
                        getView().showNoMerageTrackInfo();
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                showErrormessage(errmessage);
            }

            @Override
            public void onDataGetfinished() {
                showLoadingDialog(false);
            }
        });

    }

    @Override
    public void initWithIntent(Intent intent) {
        // Without extras, both ids keep their previous values, which are null on a fresh
        // presenter.
        if (intent.getExtras() != null) {
            mCurrentCarId = intent.getExtras().getString("carid");
            mCurrentUserId = intent.getExtras().getString("userid");
            LogUtils.d(getClass().toString(),"currentUserId"+mCurrentUserId);
        }
    }
    /**
     * Shows the loading dialog for true and cancels it for false, and does nothing once the view
     * is detached.
     */
    void showLoadingDialog(boolean Showondialog) {

        if (isAttach()) {
            if (Showondialog) {
                getView().showLoadingDialog();
            } else {
                getView().cancelLoadingDialog();
            }

        }
    }
    /**
     * Forwards the repository's failure text to the view only while it is attached.
     */
    void showErrormessage(String errormessage) {

        if (isAttach()) {
            getView().showErrMessage(errormessage);
        }
    }

    @Override
    public String getCurrentCarId() {
        return mCurrentCarId;
    }
}
