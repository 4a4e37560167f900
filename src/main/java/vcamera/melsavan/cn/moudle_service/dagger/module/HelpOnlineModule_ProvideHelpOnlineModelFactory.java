/*
 * Dagger factory that binds the help-online contract model. get() obtains a HelpOnlineModel from
 * its provider and passes it through the module, which returns it unchanged as the contract type.
 * The static proxy does the same for a model instance the caller supplies.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.HelpOnlineModel;

public final class HelpOnlineModule_ProvideHelpOnlineModelFactory
    implements Factory<HelpOnlineContract.Model> {
  private final HelpOnlineModule module;

  /**
   * Consulted on each get(), so this factory keeps no model instance between calls.
   */
  private final Provider<HelpOnlineModel> modelProvider;

  public HelpOnlineModule_ProvideHelpOnlineModelFactory(
      HelpOnlineModule module, Provider<HelpOnlineModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HelpOnlineContract.Model get() {
    // Fails with NullPointerException and this message if the module's method returns null.
    return Preconditions.checkNotNull(
        module.provideHelpOnlineModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HelpOnlineModule_ProvideHelpOnlineModelFactory create(
      HelpOnlineModule module, Provider<HelpOnlineModel> modelProvider) {
    return new HelpOnlineModule_ProvideHelpOnlineModelFactory(module, modelProvider);
  }

  public static HelpOnlineContract.Model proxyProvideHelpOnlineModel(
      HelpOnlineModule instance, HelpOnlineModel model) {
    return Preconditions.checkNotNull(
        instance.provideHelpOnlineModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
