/*
 * Provides the Context from CarEditModule.provideContext for injection. get and
 * proxyProvideContext both call that method anew each time and throw a NullPointerException with
 * the given message if it returns null; create only wraps the module.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideContextFactory implements Factory<Context> {
  private final CarEditModule module;

  public CarEditModule_ProvideContextFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideContextFactory create(CarEditModule module) {
    return new CarEditModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
