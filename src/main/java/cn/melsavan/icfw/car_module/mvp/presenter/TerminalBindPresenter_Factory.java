/*
 * Dagger Factory that creates TerminalBindPresenter through its injected model-and-view
 * constructor, so presenters from here take the Observable path and leave the repository fields
 * null. Each get() fetches from both providers again and returns a new instance; create() just
 * wraps the providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalBindPresenter_Factory implements Factory<TerminalBindPresenter> {
    private final Provider<CarTerminalContract.TerminalModel> modelProvider;
    private final Provider<CarTerminalContract.TerminalView> rootViewProvider;

    public TerminalBindPresenter_Factory(
            Provider<CarTerminalContract.TerminalModel> modelProvider,
            Provider<CarTerminalContract.TerminalView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public TerminalBindPresenter get() {
        return new TerminalBindPresenter(modelProvider.get(), rootViewProvider.get());
    }

    public static TerminalBindPresenter_Factory create(
            Provider<CarTerminalContract.TerminalModel> modelProvider,
            Provider<CarTerminalContract.TerminalView> rootViewProvider) {
        return new TerminalBindPresenter_Factory(modelProvider, rootViewProvider);
    }
}
