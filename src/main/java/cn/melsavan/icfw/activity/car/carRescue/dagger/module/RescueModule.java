/*
 * Feeds a Dagger graph two bindings for the rescue screen: the view instance handed to the
 * constructor, which provideView returns unchanged, and the contract's model interface, which is
 * satisfied by the concrete RescueModel that Dagger builds and passes in.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class RescueModule {

    RescueContract.RescueView view;

    public RescueModule(RescueContract.RescueView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    RescueContract.RescueView provideView() {
        return view;
    }


    @ActivityScope
    @Provides
    RescueContract.RescueModel provideRescueeModel(RescueModel model) {
        return model;
    }

}
