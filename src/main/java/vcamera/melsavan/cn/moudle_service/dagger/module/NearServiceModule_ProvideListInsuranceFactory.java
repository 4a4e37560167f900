/*
 * Dagger factory for the nearby-service insurance list. get() and the static proxy both call the
 * module's list method, which returns a new empty list on each call.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

public final class NearServiceModule_ProvideListInsuranceFactory
    implements Factory<List<InsuranceDataEntity>> {
  private final NearServiceModule module;

  public NearServiceModule_ProvideListInsuranceFactory(NearServiceModule module) {
    this.module = module;
  }

  @Override
  public List<InsuranceDataEntity> get() {
    // Throws NullPointerException with this message on a null result. The module's method as
    // written always returns a new list, so the check does not trip.
    return Preconditions.checkNotNull(
        module.provideListInsurance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NearServiceModule_ProvideListInsuranceFactory create(NearServiceModule module) {
    return new NearServiceModule_ProvideListInsuranceFactory(module);
  }

  public static List<InsuranceDataEntity> proxyProvideListInsurance(NearServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListInsurance(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
