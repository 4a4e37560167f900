/*
 * Builds a CarInfoRecyclerAdapter through CarEditModule.provideUserSettingAdapter, taking the
 * Context and the RecyclerViewData list from injected providers. Each get() resolves both
 * providers and then calls the module, so any scoping of the context or the list comes from those
 * providers and not from this class. The static proxy takes ready values instead of providers.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import android.content.Context;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import javax.inject.Provider;

public final class CarEditModule_ProvideUserSettingAdapterFactory implements Factory<CarInfoRecyclerAdapter> {
  private final CarEditModule module;

  private final Provider<Context> contextProvider;

  private final Provider<List<RecyclerViewData>> listProvider;

  public CarEditModule_ProvideUserSettingAdapterFactory(CarEditModule module,
      Provider<Context> contextProvider, Provider<List<RecyclerViewData>> listProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listProvider = listProvider;
  }

  @Override
  public CarInfoRecyclerAdapter get() {
    // The context is fetched before the list, so if a provider throws, the later provider and the
    // module method are not reached; a null adapter from the module becomes a NullPointerException
    // here.
    return Preconditions.checkNotNull(
        module.provideUserSettingAdapter(contextProvider.get(), listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideUserSettingAdapterFactory create(CarEditModule module,
      Provider<Context> contextProvider, Provider<List<RecyclerViewData>> listProvider) {
    return new CarEditModule_ProvideUserSettingAdapterFactory(module, contextProvider, listProvider);
  }

  /**
   * Skips the providers and passes the given context and list straight to the module, so the
   * caller controls which instances the adapter receives.
   */
  public static CarInfoRecyclerAdapter proxyProvideUserSettingAdapter(CarEditModule instance,
      Context context, List<RecyclerViewData> list) {
    return Preconditions.checkNotNull(
        instance.provideUserSettingAdapter(context, list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
