/*
 * Dagger factory for the insurance-choice adapter. get() fetches the insurance list from its
 * provider and passes it to the module's adapter method. create() builds a factory from a module
 * and that provider, and the static proxy calls the same method with a list the caller supplies.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ChoiceInsuranceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

public final class NearServiceModule_ProvideChoiceInsuranceAdapterFactory
    implements Factory<ChoiceInsuranceAdapter> {
  private final NearServiceModule module;

  /**
   * The nearby-service adapter factory is fed by the same list binding, so both adapters draw on
   * one list type.
   */
  private final Provider<List<InsuranceDataEntity>> dataProvider;

  public NearServiceModule_ProvideChoiceInsuranceAdapterFactory(
      NearServiceModule module, Provider<List<InsuranceDataEntity>> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public ChoiceInsuranceAdapter get() {
    // Rejects a null adapter with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideChoiceInsuranceAdapter(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NearServiceModule_ProvideChoiceInsuranceAdapterFactory create(
      NearServiceModule module, Provider<List<InsuranceDataEntity>> dataProvider) {
    return new NearServiceModule_ProvideChoiceInsuranceAdapterFactory(module, dataProvider);
  }

  public static ChoiceInsuranceAdapter proxyProvideChoiceInsuranceAdapter(
      NearServiceModule instance, List<InsuranceDataEntity> data) {
    return Preconditions.checkNotNull(
        instance.provideChoiceInsuranceAdapter(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
