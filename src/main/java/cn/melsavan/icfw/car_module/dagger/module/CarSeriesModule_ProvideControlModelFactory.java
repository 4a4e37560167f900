/*
 * Provides CarContract.CarSelectAtyModel through CarSeriesModule.provideControlModel: get()
 * obtains a CarSelectAtyModel from modelProvider and the module returns it unchanged under the
 * contract type. A null result throws a NullPointerException carrying the message below. create()
 * builds the factory and the static proxy takes the model directly.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarSelectAtyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarSeriesModule_ProvideControlModelFactory implements Factory<CarContract.CarSelectAtyModel> {
  private final CarSeriesModule module;

  /**
   * The concrete model source, asked on each get(), so whether a fresh model is made every time
   * depends on this provider.
   */
  private final Provider<CarSelectAtyModel> modelProvider;

  public CarSeriesModule_ProvideControlModelFactory(CarSeriesModule module,
      Provider<CarSelectAtyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarSelectAtyModel get() {
    return Preconditions.checkNotNull(
        module.provideControlModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarSeriesModule_ProvideControlModelFactory create(CarSeriesModule module,
      Provider<CarSelectAtyModel> modelProvider) {
    return new CarSeriesModule_ProvideControlModelFactory(module, modelProvider);
  }

  public static CarContract.CarSelectAtyModel proxyProvideControlModel(CarSeriesModule instance,
      CarSelectAtyModel model) {
    return Preconditions.checkNotNull(
        instance.provideControlModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
