/*
 * Builds and injects the presenter for ServiceOnMapActivity with Dagger. The Builder collects a
 * ServiceOnMapModule and an AppComponent and refuses to build if either is missing. initialize
 * wires the providers in dependency order: the repository manager from AppComponent, then the map
 * model, then the module's model and view bindings. inject creates a presenter from the cached
 * model and view, gives it the application from AppComponent, and hands it to the activity through
 * both base-class injectors.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ServiceOnMapModule;
import cn.melsavan.icfw.service_module.dagger.module.ServiceOnMapModule_ProvideServiceOnMapModelFactory;
import cn.melsavan.icfw.service_module.dagger.module.ServiceOnMapModule_ProvideServiceOnMapViewFactory;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceInfoOnMapModel_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceOnMapPresenter;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceOnMapPresenter_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceOnMapPresenter_MembersInjector;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceOnMapActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerServiceOnMapComponent implements ServiceOnMapComponent {
  /**
   * Reads the repository manager from AppComponent only when get() is called, not when the
   * component is constructed.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private ServiceInfoOnMapModel_Factory serviceInfoOnMapModelProvider;

  private Provider<ServiceContract.ServiceOnMapModel> provideServiceOnMapModelProvider;

  private Provider<ServiceContract.ServiceOnMapView> provideServiceOnMapViewProvider;

  private AppComponent appComponent;

  private DaggerServiceOnMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached, so each call constructs a new presenter. The model and view it receives come from
   * memoized providers and are the same objects every time.
   */
  private ServiceOnMapPresenter getServiceOnMapPresenter() {
    return injectServiceOnMapPresenter(
        ServiceOnMapPresenter_Factory.newServiceOnMapPresenter(
            provideServiceOnMapModelProvider.get(), provideServiceOnMapViewProvider.get()));
  }

  private void initialize(final Builder builder) {

    // Created first because the model factory below takes it as its dependency.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.serviceInfoOnMapModelProvider = ServiceInfoOnMapModel_Factory.create(repositoryManagerProvider);

    // DoubleCheck memoizes the module's result, so the model is built once per component and
    // shared by every presenter the component creates.
    this.provideServiceOnMapModelProvider =
        DoubleCheck.provider(
            ServiceOnMapModule_ProvideServiceOnMapModelFactory.create(
                builder.serviceOnMapModule, serviceInfoOnMapModelProvider));

    this.provideServiceOnMapViewProvider =
        DoubleCheck.provider(
            ServiceOnMapModule_ProvideServiceOnMapViewFactory.create(builder.serviceOnMapModule));
    // Kept for member injection, which asks AppComponent for the application at inject time.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ServiceOnMapActivity activity) {
    injectServiceOnMapActivity(activity);
  }

  private ServiceOnMapPresenter injectServiceOnMapPresenter(ServiceOnMapPresenter instance) {
    // The application is fetched on each injection. A null from AppComponent fails with a
    // NullPointerException carrying the message below instead of storing null.
    ServiceOnMapPresenter_MembersInjector.injectApp(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ServiceOnMapActivity injectServiceOnMapActivity(ServiceOnMapActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getServiceOnMapPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getServiceOnMapPresenter());
    return instance;
  }

  public static final class Builder {
    private ServiceOnMapModule serviceOnMapModule;

    private AppComponent appComponent;

    private Builder() {}

    public ServiceOnMapComponent build() {
      // Both inputs are required, and build fails with an IllegalStateException naming the missing
      // type. Each setter must therefore be called before build.
      if (serviceOnMapModule == null) {
        throw new IllegalStateException(
            ServiceOnMapModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceOnMapComponent(this);
    }

    public Builder serviceOnMapModule(ServiceOnMapModule serviceOnMapModule) {
      // checkNotNull throws NullPointerException at once on null, so a null never reaches the
      // check in build.
      this.serviceOnMapModule = Preconditions.checkNotNull(serviceOnMapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
