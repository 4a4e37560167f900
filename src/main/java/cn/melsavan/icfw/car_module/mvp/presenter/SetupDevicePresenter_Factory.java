/*
 * Dagger Factory that builds SetupDevicePresenter from a model provider and a view provider. It
 * caches nothing: each get() asks both providers again and calls the injected constructor, so
 * every call returns a new presenter. create() is a static helper that only wraps the two
 * providers in a new factory.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupDevicePresenter_Factory implements Factory<SetupDevicePresenter> {
    private final Provider<SetupContract.SetupDeviceModel> modelProvider;
    private final Provider<SetupContract.SetupDeviceView> rootViewProvider;

    public SetupDevicePresenter_Factory(
            Provider<SetupContract.SetupDeviceModel> modelProvider,
            Provider<SetupContract.SetupDeviceView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public SetupDevicePresenter get() {
        return new SetupDevicePresenter(modelProvider.get(), rootViewProvider.get());
    }

    public static SetupDevicePresenter_Factory create(
            Provider<SetupContract.SetupDeviceModel> modelProvider,
            Provider<SetupContract.SetupDeviceView> rootViewProvider) {
        return new SetupDevicePresenter_Factory(modelProvider, rootViewProvider);
    }
}
