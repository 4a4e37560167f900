/*
 * Loads and merges driving tracks for one piece of equipment. initWithIntent builds mEquipmentInfo
 * from the EQUIPMENTPRIMARYKEY extra, and both requests read its type and id, so it must run first
 * with extras present. Each request takes a start and end time, goes through showLoadingTransform,
 * and reports errors with showMessage. loadCarTrackList sends the track list and a summary to the
 * view. mergeTrack chooses between showing a merged track and reporting that there is none.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentInfo;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

@ActivityScope
public class TrackListPresenter extends BasePresenter<CarContract.ListTrackModel, CarContract.ListTrackView> {

    private EquipmentInfo mEquipmentInfo;

    @Inject
    public TrackListPresenter(CarContract.ListTrackModel model, CarContract.ListTrackView rootView) {
        super(model, rootView);
    }

    public void initWithIntent(Intent intent) {
        // With no extras, mEquipmentInfo keeps its previous value, which is null on the first
        // call.
        if (intent.getExtras() != null) {
            mEquipmentInfo = new EquipmentInfo(intent.getExtras().getString("EQUIPMENTPRIMARYKEY"));
        }
    }

    public void loadCarTrackList(String startTime, String endTime) {
        mModel.loadCarTrackList(mEquipmentInfo.getType(), mEquipmentInfo.getId(), startTime, endTime, "")
                .compose(this.showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QueryCarTrackListResponse>() {
                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }


                    @Override
                    public void onNext(QueryCarTrackListResponse response) {

                        // Copies the eight summary figures from the response into one
                        // CarTrackData, so the view receives them alongside the track list.
                        CarTrackData carTrackData = new CarTrackData();
                        carTrackData.setAvgOil(response.getAvgOil());
                        carTrackData.setAvgSpeed(response.getAvgSpeed());
                        carTrackData.setScore(response.getScore());
                        carTrackData.setMileage(response.getMileage());
                        carTrackData.setTotalOil(response.getTotalOil());
                        carTrackData.setTotalTime(response.getTotalTime());
                        carTrackData.setOilCost(response.getOilCost());
                        carTrackData.setPatternMatching(response.getPatternMatching());

                        mRootView.showTrackInfo(response.getCarTracks(), carTrackData);
                    }
                });

    }

    public void mergeTrack(String startTime, String endTime) {
        mModel.mergeTrack(mEquipmentInfo.getType(), mEquipmentInfo.getId(), startTime, endTime, "")
                .compose(this.showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QueryCarTrackMergeResponse>() {
                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }


                    @Override
                    public void onNext(QueryCarTrackMergeResponse response) {
                        // A merge counts as present only when the response exists and has a
                        // non-empty id. A null response or an empty id leads to
                        // showNoMergeTrackInfo.
                        if (response != null && !TextUtils.isEmpty(response.getId())) {
                            mRootView.showMergeTrackInfo(new CarTrackData(response));
                        } else {
                            mRootView.showNoMergeTrackInfo();
                        }

                    }
                });

    }

    /**
     * Null until initWithIntent has been called with an intent that has extras.
     */
    public EquipmentInfo getEquipmentInfo() {
        return mEquipmentInfo;
    }
}
