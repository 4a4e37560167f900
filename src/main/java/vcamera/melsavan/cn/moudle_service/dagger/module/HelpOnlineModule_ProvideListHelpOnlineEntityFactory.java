/*
 * Dagger factory for the help-online menu entries. get() and the static proxy both call the
 * module's list method, which builds a new four-entry list on every call.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public final class HelpOnlineModule_ProvideListHelpOnlineEntityFactory
    implements Factory<List<HelpOnlineEntity>> {
  private final HelpOnlineModule module;

  public HelpOnlineModule_ProvideListHelpOnlineEntityFactory(HelpOnlineModule module) {
    this.module = module;
  }

  @Override
  public List<HelpOnlineEntity> get() {
    // The list method reads titles through the view's activity, so the module's view must be set.
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideListHelpOnlineEntity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HelpOnlineModule_ProvideListHelpOnlineEntityFactory create(
      HelpOnlineModule module) {
    return new HelpOnlineModule_ProvideListHelpOnlineEntityFactory(module);
  }

  public static List<HelpOnlineEntity> proxyProvideListHelpOnlineEntity(HelpOnlineModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListHelpOnlineEntity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
