/*
 * Wraps UserModule.provideMineView as a Factory, so a component can fetch the view on demand. Both
 * get and the static proxy call the module method and throw a NullPointerException with the given
 * message if it returns null.
 */
package cn.melsavan.icfw.user_module.dagger.module;

import cn.melsavan.icfw.user_module.mvp.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideMineViewFactory
    implements Factory<UserContract.MineView> {
  private final UserModule module;

  public UserModule_ProvideMineViewFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserContract.MineView get() {
    return Preconditions.checkNotNull(
        module.provideMineView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideMineViewFactory create(UserModule module) {
    return new UserModule_ProvideMineViewFactory(module);
  }

  /**
   * Static route for callers that already hold a module instance and need no Factory object.
   */
  public static UserContract.MineView proxyProvideMineView(UserModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMineView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
