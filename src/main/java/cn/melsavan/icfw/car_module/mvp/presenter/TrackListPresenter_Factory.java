/*
 * Dagger Factory for TrackListPresenter that stores the model and view providers. get() draws from
 * both each time and calls the injected constructor, so the factory keeps no instance of its own.
 * create() wraps the two providers in a new factory.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackListPresenter_Factory implements Factory<TrackListPresenter> {
    private final Provider<CarContract.ListTrackModel> modelProvider;
    private final Provider<CarContract.ListTrackView> rootViewProvider;

    public TrackListPresenter_Factory(
            Provider<CarContract.ListTrackModel> modelProvider,
            Provider<CarContract.ListTrackView> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public TrackListPresenter get() {
        return new TrackListPresenter(modelProvider.get(), rootViewProvider.get());
    }

    public static TrackListPresenter_Factory create(
            Provider<CarContract.ListTrackModel> modelProvider,
            Provider<CarContract.ListTrackView> rootViewProvider) {
        return new TrackListPresenter_Factory(modelProvider, rootViewProvider);
    }
}
