/*
 * Dagger factory binding the nearby-service contract model. get() takes a NearServiceModel from
 * its provider and routes it through the module, which returns the same object typed as the
 * contract. The static proxy does this for a model the caller passes.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.NearServiceModel;

public final class NearServiceModule_ProvideServiceModelFactory
    implements Factory<NearServiceContract.Model> {
  private final NearServiceModule module;

  /**
   * Read on each get(); the factory keeps no model between calls.
   */
  private final Provider<NearServiceModel> modelProvider;

  public NearServiceModule_ProvideServiceModelFactory(
      NearServiceModule module, Provider<NearServiceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public NearServiceContract.Model get() {
    // A null model from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideServiceModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NearServiceModule_ProvideServiceModelFactory create(
      NearServiceModule module, Provider<NearServiceModel> modelProvider) {
    return new NearServiceModule_ProvideServiceModelFactory(module, modelProvider);
  }

  public static NearServiceContract.Model proxyProvideServiceModel(
      NearServiceModule instance, NearServiceModel model) {
    return Preconditions.checkNotNull(
        instance.provideServiceModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
