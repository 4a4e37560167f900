/*
 * Produces a FenceEditPresneter on each get() call. The ListFenceModel and FenceEditview providers
 * feed the constructor, then the list and adapter providers fill the two @Inject fields through
 * FenceEditPresneter_MembersInjector's static setters. create() wraps four providers in a new
 * factory. newFenceEditPresneter() only runs the constructor, so its result has mList and mAdapter
 * unset.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FenceEditPresneter_Factory implements Factory<FenceEditPresneter> {
  private final Provider<CarContract.ListFenceModel> modelProvider;

  private final Provider<CarContract.FenceEditview> rootViewProvider;

  private final Provider<List<FenceDispLayData>> mListProvider;

  private final Provider<FenceEditAdapter> mAdapterProvider;

  public FenceEditPresneter_Factory(
      Provider<CarContract.ListFenceModel> modelProvider,
      Provider<CarContract.FenceEditview> rootViewProvider,
      Provider<List<FenceDispLayData>> mListProvider,
      Provider<FenceEditAdapter> mAdapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  @Override
  public FenceEditPresneter get() {
    // Only the constructor and the two injected fields are set here; a new presenter starts with
    // an empty FenceData and no fence id until init() runs.
    FenceEditPresneter instance = new FenceEditPresneter(modelProvider.get(), rootViewProvider.get());
    FenceEditPresneter_MembersInjector.injectMList(instance, mListProvider.get());
    FenceEditPresneter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    return instance;
  }

  public static FenceEditPresneter_Factory create(Provider<CarContract.ListFenceModel> modelProvider, Provider<CarContract.FenceEditview> rootViewProvider, Provider<List<FenceDispLayData>> mListProvider, Provider<FenceEditAdapter> mAdapterProvider) {
    return new FenceEditPresneter_Factory(modelProvider, rootViewProvider, mListProvider, mAdapterProvider);
  }

  public static FenceEditPresneter newFenceEditPresneter(CarContract.ListFenceModel model, CarContract.FenceEditview view) {
    return new FenceEditPresneter(model, view);
  }
}
