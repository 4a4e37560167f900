/*
 * Supplies the CarContract.ListTrackView binding by calling TrackListModule.provideListTrackView
 * on the held module each time get() runs, with no other inputs. A null view fails here through
 * checkNotNull, not later where it is used.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackListModule_ProvideListTrackViewFactory
    implements Factory<CarContract.ListTrackView> {
  private final TrackListModule module;

  public TrackListModule_ProvideListTrackViewFactory(TrackListModule module) {
    this.module = module;
  }

  @Override
  public CarContract.ListTrackView get() {
    return Preconditions.checkNotNull(
        module.provideListTrackView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module, so every instance built here asks that same module each time a view is
   * needed.
   */
  public static TrackListModule_ProvideListTrackViewFactory create(TrackListModule module) {
    return new TrackListModule_ProvideListTrackViewFactory(module);
  }

  /** Proxies {@link TrackListModule#provideListTrackView()}. */
  public static CarContract.ListTrackView proxyProvideListTrackView(TrackListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListTrackView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
