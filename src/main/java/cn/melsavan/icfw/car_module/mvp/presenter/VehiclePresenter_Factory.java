/*
 * Builds a new VehiclePresenter on every get() call, taking a model and a view from the two
 * providers at that moment. Whether presenters share those instances depends on what the providers
 * return.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclePresenter_Factory implements Factory<VehiclePresenter> {
    private final Provider<SetupContract.SetupVehicleModel> modelProvider;
    private final Provider<SetupContract.SetupVehicleView> rootViewProvider;

    public VehiclePresenter_Factory(
            Provider<SetupContract.SetupVehicleModel> modelProvider, Provider<SetupContract.SetupVehicleView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public VehiclePresenter get() {
        return new VehiclePresenter(modelProvider.get(), rootViewProvider.get());
    }

    /**
     * Static entry point that only stores the providers; no presenter is built until get() is
     * called.
     */
    public static VehiclePresenter_Factory create(
            Provider<SetupContract.SetupVehicleModel> modelProvider, Provider<SetupContract.SetupVehicleView> rootViewProvider) {
        return new VehiclePresenter_Factory(modelProvider, rootViewProvider);
    }
}
