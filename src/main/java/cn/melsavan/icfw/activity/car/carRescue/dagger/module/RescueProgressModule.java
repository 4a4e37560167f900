/*
 * Supplies the rescue-progress screen's Dagger graph with three bindings: the view passed to the
 * constructor, a list adapter built on the adapter_recuse_item row layout, and the contract's
 * model interface bound to the concrete RescueModel.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueProgressAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class RescueProgressModule {

    RescueContract.RescueProgressView view;

    public RescueProgressModule(RescueContract.RescueProgressView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    RescueContract.RescueProgressView provideView() {
        return view;
    }

    @ActivityScope
    @Provides
    RescueProgressAdapter provideSecurityAdapter() {
        // Each call of this method builds a fresh adapter around the row layout resource id, so
        // changing that layout changes every row the adapter inflates.
        return new RescueProgressAdapter(R.layout.adapter_recuse_item);
    }


    @ActivityScope
    @Provides
    RescueContract.RescueModel provideUserModel(RescueModel model) {
        return model;
    }

}
