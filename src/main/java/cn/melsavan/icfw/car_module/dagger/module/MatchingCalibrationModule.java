/*
 * Binds the pieces of the matching calibration screen: the SetupDemarcatedView given to the
 * constructor, a new empty list of MatchingItem, a MatchingCalibrationAdapter over that list, and
 * SetupDemarcatedModel exposed as its contract interface. Each binding is ActivityScope, so within
 * one component the adapter and the list it wraps are shared single instances.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDemarcatedModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MatchingCalibrationAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class MatchingCalibrationModule {
    /**
     * Set only by the constructor and returned unchanged by provideDemarcatedView.
     */
    SetupContract.SetupDemarcatedView view;

    public MatchingCalibrationModule(SetupContract.SetupDemarcatedView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupDemarcatedView provideDemarcatedView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MatchingCalibrationAdapter provideMatchingCalibrationAdapter(List<MatchingItem> list){
        // Receives the scoped item list, so anything else injected with List<MatchingItem> in the
        // same component sees the list this adapter was built on.
        return new MatchingCalibrationAdapter(list);
    }

    @ActivityScope
    @Provides
    List<MatchingItem> provideSetupDeviceItemList() {
        // Starts empty.
        return new ArrayList<MatchingItem>();
    }

    @ActivityScope
    @Provides
    SetupContract.SetupDemarcatedModel provideDemarcatedModel(SetupDemarcatedModel model) {
        // Passes the concrete model through unchanged as the contract type.
        return model;
    }
}
