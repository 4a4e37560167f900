/*
 * Supplies the CarContract.ListTrackModel binding. On every get() it takes a fresh value from the
 * TrackModel provider, passes it to TrackListModule.provideListTrackModel, and returns the result.
 * Both get() and the static proxy throw through Preconditions.checkNotNull if the module returns
 * null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.TrackModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackListModule_ProvideListTrackModelFactory implements Factory<CarContract.ListTrackModel> {
  private final TrackListModule module;

  /**
   * Queried anew on each get(), so whether callers share one TrackModel depends on how this
   * provider is scoped.
   */
  private final Provider<TrackModel> modelProvider;

  public TrackListModule_ProvideListTrackModelFactory(
      TrackListModule module, Provider<TrackModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.ListTrackModel get() {
    return Preconditions.checkNotNull(
        module.provideListTrackModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackListModule_ProvideListTrackModelFactory create(
      TrackListModule module, Provider<TrackModel> modelProvider) {
    return new TrackListModule_ProvideListTrackModelFactory(module, modelProvider);
  }

  /** Proxies {@link TrackListModule#provideListTrackModel(TrackModel)}. */
  public static CarContract.ListTrackModel proxyProvideListTrackModel(
      TrackListModule instance, TrackModel model) {
    return Preconditions.checkNotNull(
        instance.provideListTrackModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
