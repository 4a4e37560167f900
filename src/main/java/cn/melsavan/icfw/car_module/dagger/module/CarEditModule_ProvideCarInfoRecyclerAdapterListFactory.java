/*
 * Supplies the six-section car info list by calling CarEditModule, which rebuilds the whole list
 * with new rows on every call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

public final class CarEditModule_ProvideCarInfoRecyclerAdapterListFactory
    implements Factory<List<RecyclerViewData>> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarInfoRecyclerAdapterListFactory(CarEditModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here: two get calls return two separate lists. A null list throws
   * NullPointerException.
   */
  @Override
  public List<RecyclerViewData> get() {
    return Preconditions.checkNotNull(
        module.provideCarInfoRecyclerAdapterList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarInfoRecyclerAdapterListFactory create(
      CarEditModule module) {
    return new CarEditModule_ProvideCarInfoRecyclerAdapterListFactory(module);
  }

  /**
   * Static call with the same check, for callers that hold the module.
   */
  public static List<RecyclerViewData> proxyProvideCarInfoRecyclerAdapterList(
      CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarInfoRecyclerAdapterList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
