/*
 * Dagger factory for the help-online menu adapter. get() pulls the entry list from its provider
 * and hands it to the module's adapter method. create() builds a factory from a module and list
 * provider, and the static proxy calls the same module method with a list the caller already
 * holds.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public final class HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory
    implements Factory<HelpOnlineMainAdapter> {
  private final HelpOnlineModule module;

  /**
   * Asked for the list on each get(), so whether the adapter gets a fresh or shared list depends
   * on how this provider is scoped.
   */
  private final Provider<List<HelpOnlineEntity>> dataProvider;

  public HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory(
      HelpOnlineModule module, Provider<List<HelpOnlineEntity>> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public HelpOnlineMainAdapter get() {
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideHelpOnlineMainAdapter(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory create(
      HelpOnlineModule module, Provider<List<HelpOnlineEntity>> dataProvider) {
    return new HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory(module, dataProvider);
  }

  public static HelpOnlineMainAdapter proxyProvideHelpOnlineMainAdapter(
      HelpOnlineModule instance, List<HelpOnlineEntity> data) {
    return Preconditions.checkNotNull(
        instance.provideHelpOnlineMainAdapter(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
