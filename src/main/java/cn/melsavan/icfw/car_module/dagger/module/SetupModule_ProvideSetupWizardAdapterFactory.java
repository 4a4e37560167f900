/*
 * Produces a SetupWizardAdapter by fetching the InstalledTerminalData list from listProvider and
 * passing it to SetupModule.provideSetupWizardAdapter, which constructs a new adapter around it.
 * The order is list first, then adapter, then the null check. Because the module method uses new,
 * that check cannot fail here.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupWizardAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class SetupModule_ProvideSetupWizardAdapterFactory implements Factory<SetupWizardAdapter> {
  private final SetupModule module;

  /**
   * Dependency on the list binding, so the adapter is built on the list that binding supplies.
   */
  private final Provider<List<InstalledTerminalData>> listProvider;

  public SetupModule_ProvideSetupWizardAdapterFactory(
      SetupModule module, Provider<List<InstalledTerminalData>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public SetupWizardAdapter get() {
    return Preconditions.checkNotNull(
        module.provideSetupWizardAdapter(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupModule_ProvideSetupWizardAdapterFactory create(
      SetupModule module, Provider<List<InstalledTerminalData>> listProvider) {
    return new SetupModule_ProvideSetupWizardAdapterFactory(module, listProvider);
  }

  /**
   * Static form for callers that already hold the list.
   */
  public static SetupWizardAdapter proxyProvideSetupWizardAdapter(
      SetupModule instance, List<InstalledTerminalData> list) {
    return Preconditions.checkNotNull(
        instance.provideSetupWizardAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
