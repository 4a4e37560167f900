/*
 * Dagger Factory for TerminalManagerPresenter. It holds the model and view providers, and each
 * get() calls both and passes the results to the injected constructor. Every call therefore
 * returns a new presenter that follows TerminalBindPresenter's model-based path. create() builds a
 * factory from the two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalManagerPresenter_Factory implements Factory<TerminalManagerPresenter> {
    private final Provider<CarTerminalContract.TerminalModel> modelProvider;
    private final Provider<CarTerminalContract.TerminalView> rootViewProvider;

    public TerminalManagerPresenter_Factory(
            Provider<CarTerminalContract.TerminalModel> modelProvider,
            Provider<CarTerminalContract.TerminalView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public TerminalManagerPresenter get() {
        return new TerminalManagerPresenter(modelProvider.get(), rootViewProvider.get());
    }

    public static TerminalManagerPresenter_Factory create(
            Provider<CarTerminalContract.TerminalModel> modelProvider,
            Provider<CarTerminalContract.TerminalView> rootViewProvider) {
        return new TerminalManagerPresenter_Factory(modelProvider, rootViewProvider);
    }
}
