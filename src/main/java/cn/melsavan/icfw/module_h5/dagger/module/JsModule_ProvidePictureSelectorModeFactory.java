/*
 * Wraps JsModule.providePictureSelectorMode as a Dagger Factory, rejecting a null selector with
 * NullPointerException.
 */
package cn.melsavan.icfw.module_h5.dagger.module;

import com.luck.picture.lib.PictureSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsModule_ProvidePictureSelectorModeFactory implements Factory<PictureSelector> {
  private final JsModule module;

  public JsModule_ProvidePictureSelectorModeFactory(JsModule module) {
    this.module = module;
  }

  /**
   * Each call runs providePictureSelectorMode again and so creates a new PictureSelector; only the
   * component's DoubleCheck wrapper makes it a single instance.
   */
  @Override
  public PictureSelector get() {
    return Preconditions.checkNotNull(
        module.providePictureSelectorMode(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JsModule_ProvidePictureSelectorModeFactory create(JsModule module) {
    return new JsModule_ProvidePictureSelectorModeFactory(module);
  }

  /**
   * Calls the module directly with the same null check, without creating a factory.
   */
  public static PictureSelector proxyProvidePictureSelectorMode(JsModule instance) {
    return Preconditions.checkNotNull(
        instance.providePictureSelectorMode(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
