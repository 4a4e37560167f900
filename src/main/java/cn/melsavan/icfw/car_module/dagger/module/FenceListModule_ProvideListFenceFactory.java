/*
 * Returns the List<Fence> from FenceListModule.provideListFence, which is a new empty ArrayList on
 * each module call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FenceListModule_ProvideListFenceFactory implements Factory<List<Fence>> {
  private final FenceListModule module;

  public FenceListModule_ProvideListFenceFactory(FenceListModule module) {
    this.module = module;
  }

  @Override
  public List<Fence> get() {
    // Calls the module every time, so without an outer cache each call yields a different empty
    // list; checkNotNull guards against a null.
    return
        Preconditions.checkNotNull(
            module.provideListFence(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceListModule_ProvideListFenceFactory create(FenceListModule module) {
    return new FenceListModule_ProvideListFenceFactory(module);
  }

  /** Proxies {@link FenceListModule#provideListFence()}. */
  public static List<Fence> proxyProvideListFence(FenceListModule instance) {
    // Same call and null check on a module instance the caller passes in.
    return
        Preconditions.checkNotNull(
            instance.provideListFence(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
