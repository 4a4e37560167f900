/*
 * Wires the app's object graph by hand. Each provider field wraps a factory in DoubleCheck, which
 * builds the object on the first get and returns that same object afterwards. The lambdas read
 * other provider fields only when they run, so initialize builds nothing. Their assignment order
 * matters only in that every field must be set before the first get. productFlavors bypasses
 * caching and asks the module on each call.
 */
package com.melsavan.frame.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.module.AppModule;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.integration.AppManager;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.integration.RepositoryManager;

import java.io.File;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import http.LmkjHttpUtil;

import javax.inject.Provider;

/**
 * AppComponent as Dagger would generate it. Every @Singleton object is created on first request
 * and then shared; userService() asks ARouter on each call.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as a field because the lambdas and productFlavors read it after initialize has returned.
   */
  private GlobalConfigModule globalConfigModule;

  private Provider<Application> applicationProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<GlobalConfigModule.GsonConfiguration> provideGsonConfigurationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GlobalConfigModule.LmkjHttpConfiguration> provideLmkjHttpConfigurationProvider;

  private Provider<LmkjHttpUtil> provideLmkjHttpUtilProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<File> provideCacheFileProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.globalConfigModule = builder.globalConfigModule;
    // InstanceFactory hands back the given application on every get, so it needs no caching.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.appManagerProvider =
        DoubleCheck.provider(() -> new AppManager(applicationProvider.get()));
    // Cached like the objects built from it; if the module returns null, DoubleCheck stores that
    // null and AppModule skips the configuration step.
    this.provideGsonConfigurationProvider =
        DoubleCheck.provider(() -> globalConfigModule.provideGsonConfiguration());
    this.provideGsonProvider =
        DoubleCheck.provider(
            () -> AppModule.provideGson(
                applicationProvider.get(), provideGsonConfigurationProvider.get()));
    this.provideLmkjHttpConfigurationProvider =
        DoubleCheck.provider(() -> globalConfigModule.provideLmkjHttpConfiguration());
    this.provideLmkjHttpUtilProvider =
        DoubleCheck.provider(
            () -> AppModule.provideLmkjHttpUtil(
                applicationProvider.get(), provideLmkjHttpConfigurationProvider.get()));
    this.repositoryManagerProvider =
        DoubleCheck.provider(
            () -> new RepositoryManager(
                applicationProvider.get(), DoubleCheck.lazy(provideLmkjHttpUtilProvider)));
    // Built with ImageLoader's no-argument constructor on first request.
    this.imageLoaderProvider = DoubleCheck.provider(ImageLoader::new);
    this.provideCacheFileProvider =
        DoubleCheck.provider(() -> globalConfigModule.provideCacheFile(applicationProvider.get()));
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return repositoryManagerProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public File cacheFile() {
    return provideCacheFileProvider.get();
  }

  @Override
  public int productFlavors() {
    // Not cached: the value comes from the module on each call.
    return globalConfigModule.provideProductFlavors();
  }

  @Override
  public LoginService userService() {
    // If the ARouter lookup returns null, checkNotNull throws NullPointerException with this
    // message, so a missing route fails at the call instead of later.
    return Preconditions.checkNotNull(
        AppModule.provideUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LmkjHttpUtil LmkjHttpUtil() {
    return provideLmkjHttpUtilProvider.get();
  }

  private static final class Builder implements AppComponent.Builder {
    private GlobalConfigModule globalConfigModule;

    private Application application;

    @Override
    public AppComponent build() {
      // build requires both inputs; the setters already reject null, so these checks catch a
      // setter that was never called.
      if (globalConfigModule == null) {
        throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }
  }
}
