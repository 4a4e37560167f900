/*
 * Groups the view and presenter interfaces for two screens, the car track detail screen and the
 * track list screen. A presenter is prepared with initWithIntent and then issues queries. It
 * reports each result or error through the show and share methods of the matching view interface.
 */
package cn.melsavan.icfw.car.carTrack.contract;

import android.content.Intent;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import entity.ShareData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;

import java.util.List;

public class CarTrackDataContract {

    public interface ICarTrackDataView extends BaseView {
        void showErrMessage(String errMessage);
        void showTrackInfo(CarTrackData carTrackData, int type);
        void share(ShareData shareData) ;
    }
    public interface ICarTrackListView extends BaseView {
        void showErrMessage(String errMessage);
        /**
         * Receives the whole loaded list together with the track that should be presented as
         * current.
         */
        void showTrackInfo( List<CarTrackData> carTrackDataList,  CarTrackData currentTrack);
        void showMerageTrackInfo( CarTrackData carTrackData);
        void showNoMerageTrackInfo( );
    }

    public interface ICarTrackListPresenter extends BasePresenter {
        void initWithIntent(Intent intent);
        void loadCarTrackList(String beginTime,String endTime);
        /**
         * Exposes the car id the presenter is working with, so callers do not have to read it from
         * the intent again.
         */
        String getCurrentCarId();
        /**
         * Takes the same begin and end times as loadCarTrackList.
         */
        void queryCarMerge(String beginTime, String endTime);
    }

    public interface ICarTrackDataPresenter extends BasePresenter {
        void initWithIntent(Intent intent);

        void queryCarTrack( );
        /**
         * Unlike the other queries, returns its data directly instead of delivering it through a
         * view callback.
         */
        CarImgData queryCarIcon();
        void queryShareData();
    }

}
