/*
 * Wraps JsModule.provideJsView as a Dagger Factory that returns the module's stored view and
 * throws NullPointerException if it is null.
 */
package cn.melsavan.icfw.module_h5.dagger.module;

import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsModule_ProvideJsViewFactory implements Factory<JSContract.View> {
  private final JsModule module;

  public JsModule_ProvideJsViewFactory(JsModule module) {
    this.module = module;
  }

  /**
   * Returns the same view object on every call, because provideJsView only reads the module's
   * field.
   */
  @Override
  public JSContract.View get() {
    return Preconditions.checkNotNull(
        module.provideJsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JsModule_ProvideJsViewFactory create(JsModule module) {
    return new JsModule_ProvideJsViewFactory(module);
  }

  /**
   * Same null check as get, for a caller that holds a module but no factory.
   */
  public static JSContract.View proxyProvideJsView(JsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideJsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
