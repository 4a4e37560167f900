/*
 * Supplies the map screen's ServiceOnMapView, passed in at construction, and exposes the injected
 * ServiceInfoOnMapModel as the contract's ServiceOnMapModel, both under ActivityScope.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceInfoOnMapModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ServiceOnMapModule {
    /**
     * Returned as-is by the view provider; it is the only state the module holds.
     */
    ServiceContract.ServiceOnMapView view;

    public ServiceOnMapModule(ServiceContract.ServiceOnMapView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ServiceContract.ServiceOnMapView provideServiceOnMapView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ServiceContract.ServiceOnMapModel provideServiceOnMapModel(ServiceInfoOnMapModel model) {
        return model;
    }
}
