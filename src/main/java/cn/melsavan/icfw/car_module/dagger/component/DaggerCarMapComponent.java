/*
 * Builds the dependency graph for CarMapActivity, whose only injected member is its presenter.
 * Builder takes a CarMapModule and an AppComponent, and build() rejects a missing one.
 * initialize() wires the repository manager into the model factory and the module's model and view
 * bindings. It also adds Gson and LoginService lookups on the AppComponent, and feeds all four
 * into a cached presenter provider. Because the presenter is cached, every read in inject() yields
 * the same instance.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarMapModule;
import cn.melsavan.icfw.car_module.dagger.module.CarMapModule_ProvideCarHomeMapModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarMapModule_ProvideCarHomeMapViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarMapActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCarMapComponent implements CarMapComponent {
  /**
   * Resolves the repository manager from the AppComponent each time get() is called.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Unscoped model factory; caching is done by provideCarHomeMapModelProvider, which wraps it.
   */
  private CarHomeMapModel_Factory carHomeMapModelProvider;

  private Provider<CarContract.CarHomeMapModel> provideCarHomeMapModelProvider;

  private Provider<CarContract.CarHomeMapView> provideCarHomeMapViewProvider;

  /**
   * Reads Gson from the AppComponent on each get(); the value is not held here.
   */
  private GsonProvider gsonProvider;

  /**
   * Supplies the AppComponent's userService() result as the presenter's LoginService dependency.
   */
  private UserServiceProvider userServiceProvider;

  /**
   * DoubleCheck makes the presenter a single instance per component, unlike components that
   * construct a presenter per field.
   */
  private Provider<CarHomeMapPresenter> carHomeMapPresenterProvider;

  private DaggerCarMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the providers passed in, so every provider is assigned before the
   * presenter provider that consumes all four.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.carHomeMapModelProvider =
        CarHomeMapModel_Factory.create(repositoryManagerProvider);

    this.provideCarHomeMapModelProvider =
        DoubleCheck.provider(
            CarMapModule_ProvideCarHomeMapModelFactory.create(
                builder.carMapModule, carHomeMapModelProvider));

    this.provideCarHomeMapViewProvider =
        DoubleCheck.provider(
            CarMapModule_ProvideCarHomeMapViewFactory.create(builder.carMapModule));

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.userServiceProvider = new UserServiceProvider(builder.appComponent);

    this.carHomeMapPresenterProvider =
        DoubleCheck.provider(
            CarHomeMapPresenter_Factory.create(
                provideCarHomeMapModelProvider,
                provideCarHomeMapViewProvider,
                gsonProvider,
                userServiceProvider));
  }

  @Override
  public void inject(CarMapActivity activity) {
    injectCarMapActivity(activity);
  }

  private CarMapActivity injectCarMapActivity(CarMapActivity instance) {
    // Both presenter fields receive the same cached presenter, since carHomeMapPresenterProvider
    // returns its first-built value on later calls.
    BaseActivity_MembersInjector.injectMPresenter(instance, carHomeMapPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, carHomeMapPresenterProvider.get());
    return instance;
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      // A null userService() result raises NullPointerException here, on the presenter's first
      // construction.
      return Preconditions.checkNotNull(
          appComponent.userService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CarMapModule carMapModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either the module or the AppComponent was never supplied.
     */
    public CarMapComponent build() {
      if (carMapModule == null) {
        throw new IllegalStateException(CarMapModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarMapComponent(this);
    }

    public Builder carMapModule(CarMapModule carMapModule) {
      // Null throws NullPointerException immediately; the latest non-null module is kept.
      this.carMapModule = Preconditions.checkNotNull(carMapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
