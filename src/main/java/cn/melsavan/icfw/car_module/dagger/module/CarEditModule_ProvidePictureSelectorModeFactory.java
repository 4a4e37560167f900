/*
 * Supplies a PictureSelector by calling CarEditModule.providePictureSelectorMode on the stored
 * module. get() and the static proxy share the same check, which fails fast when the module
 * returns null instead of passing null to an injection site.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import com.luck.picture.lib.PictureSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvidePictureSelectorModeFactory implements Factory<PictureSelector> {
  private final CarEditModule module;

  public CarEditModule_ProvidePictureSelectorModeFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public PictureSelector get() {
    return Preconditions.checkNotNull(
        module.providePictureSelectorMode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvidePictureSelectorModeFactory create(CarEditModule module) {
    return new CarEditModule_ProvidePictureSelectorModeFactory(module);
  }

  /**
   * Static path for callers that have a module instance but no factory, with the identical null
   * check.
   */
  public static PictureSelector proxyProvidePictureSelectorMode(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.providePictureSelectorMode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
