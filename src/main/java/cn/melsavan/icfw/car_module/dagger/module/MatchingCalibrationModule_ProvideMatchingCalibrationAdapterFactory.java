/*
 * Supplies a MatchingCalibrationAdapter by fetching a List<MatchingItem> from its provider and
 * passing it to MatchingCalibrationModule.provideMatchingCalibrationAdapter, which constructs a
 * new adapter over that list. A null adapter is refused.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.MatchingCalibrationAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory
    implements Factory<MatchingCalibrationAdapter> {
  private final MatchingCalibrationModule module;

  /**
   * Source of the item list, asked once per get(); in the module this list starts as an empty
   * ArrayList.
   */
  private final Provider<List<MatchingItem>> listProvider;

  public MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory(
      MatchingCalibrationModule module, Provider<List<MatchingItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public MatchingCalibrationAdapter get() {
    // Resolves the list, then builds an adapter; with no cache here, two calls give two adapters,
    // each over whatever list the provider returned, and null throws NullPointerException.
    return
        Preconditions.checkNotNull(
            module.provideMatchingCalibrationAdapter(listProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pairs the module with the list provider; work happens only in get().
   */
  public static MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory create(
      MatchingCalibrationModule module, Provider<List<MatchingItem>> listProvider) {
    return new MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory(
        module, listProvider);
  }

  /**
   * Proxies {@link MatchingCalibrationModule#provideMatchingCalibrationAdapter(List)}.
   */
  public static MatchingCalibrationAdapter proxyProvideMatchingCalibrationAdapter(
      MatchingCalibrationModule instance, List<MatchingItem> list) {
    // Caller passes the list directly; the module wraps it in a new adapter under the same null
    // rule.
    return
        Preconditions.checkNotNull(
            instance.provideMatchingCalibrationAdapter(list),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
