/*
 * Wraps JsModule.provideJsModel as a Dagger Factory. get pulls a JSModel from modelProvider,
 * passes it through the module and throws NullPointerException if the module returns null. create
 * builds a factory instance, and proxyProvideJsModel calls the module method directly with a given
 * model.
 */
package cn.melsavan.icfw.module_h5.dagger.module;

import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.JSModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JsModule_ProvideJsModelFactory implements Factory<JSContract.Model> {
  private final JsModule module;

  /**
   * Queried on every get; this factory keeps no result of its own, and reuse of the model comes
   * from the DoubleCheck wrapper in the component.
   */
  private final Provider<JSModel> modelProvider;

  public JsModule_ProvideJsModelFactory(JsModule module, Provider<JSModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public JSContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideJsModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JsModule_ProvideJsModelFactory create(
      JsModule module, Provider<JSModel> modelProvider) {
    return new JsModule_ProvideJsModelFactory(module, modelProvider);
  }

  /**
   * Takes a ready model instead of a provider, with the same null check as get.
   */
  public static JSContract.Model proxyProvideJsModel(JsModule instance, JSModel model) {
    return Preconditions.checkNotNull(
        instance.provideJsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
