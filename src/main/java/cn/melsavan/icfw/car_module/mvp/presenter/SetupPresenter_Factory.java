/*
 * Dagger Factory for SetupPresenter that keeps the model and view providers. On each get() it
 * pulls a value from both and calls the injected constructor, so no instance is shared between
 * calls. create() only wraps the two providers in a new factory.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupPresenter_Factory implements Factory<SetupPresenter> {
    private final Provider<SetupContract.InstalledModel> modelProvider;
    private final Provider<SetupContract.InstalledView> rootViewProvider;

    public SetupPresenter_Factory(
            Provider<SetupContract.InstalledModel> modelProvider,
            Provider<SetupContract.InstalledView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public SetupPresenter get() {
        return new SetupPresenter(modelProvider.get(), rootViewProvider.get());
    }

    public static SetupPresenter_Factory create(
            Provider<SetupContract.InstalledModel> modelProvider,
            Provider<SetupContract.InstalledView> rootViewProvider) {
        return new SetupPresenter_Factory(modelProvider, rootViewProvider);
    }
}
