/*
 * Dagger module for the track list screen. It binds the ListTrackView given to its constructor and
 * the injected TrackModel as CarContract.ListTrackModel, each once per activity scope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.TrackModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TrackListModule {

    CarContract.ListTrackView view;

    public TrackListModule(CarContract.ListTrackView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.ListTrackView provideListTrackView() {
        return view;
    }


    @ActivityScope
    @Provides
    CarContract.ListTrackModel provideListTrackModel(TrackModel model){
        return model;
    }

}
