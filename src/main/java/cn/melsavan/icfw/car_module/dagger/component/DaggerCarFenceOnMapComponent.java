/*
 * Wires the fence map screen: from a CarFenceOnMapModule and the app-wide AppComponent it builds
 * the map model, the fence view and a FenceOnMapPresenter, then injects that presenter into
 * FenceMapActivity. The Builder must receive both inputs before build(), and the constructor then
 * links all providers once in initialize(). Model, view and presenter are cached by DoubleCheck,
 * so every activity injected through one component instance gets the same presenter.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarFenceOnMapModule;
import cn.melsavan.icfw.car_module.dagger.module.CarFenceOnMapModule_ProvideCarMapModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarFenceOnMapModule_ProvideFenceOnMapViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceOnMapPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceOnMapPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceMapActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCarFenceOnMapComponent implements CarFenceOnMapComponent {
  /**
   * Uncached model factory fed only with the repository manager. The DoubleCheck wrapper in
   * provideCarMapModelProvider keeps it to one instance.
   */
  private CarHomeMapModel_Factory carHomeMapModelProvider;

  private Provider<CarContract.CarHomeMapModel> provideCarMapModelProvider;

  private Provider<CarContract.IFenceOnMapView> provideFenceOnMapViewProvider;

  private Provider<FenceOnMapPresenter> fenceOnMapPresenterProvider;

  private DaggerCarFenceOnMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model and view providers are assigned before the presenter factory, because that factory
   * captures those fields as they stand when it is created; a later order would hand it null.
   */
  private void initialize(final Builder builder) {
    this.carHomeMapModelProvider =
        CarHomeMapModel_Factory.create(
            new com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager(builder.appComponent));
    this.provideCarMapModelProvider =
        DoubleCheck.provider(
            CarFenceOnMapModule_ProvideCarMapModelFactory.create(
                builder.carFenceOnMapModule, carHomeMapModelProvider));
    this.provideFenceOnMapViewProvider =
        DoubleCheck.provider(
            CarFenceOnMapModule_ProvideFenceOnMapViewFactory.create(builder.carFenceOnMapModule));
    this.fenceOnMapPresenterProvider =
        DoubleCheck.provider(
            FenceOnMapPresenter_Factory.create(
                provideCarMapModelProvider, provideFenceOnMapViewProvider));
  }

  @Override
  public void inject(FenceMapActivity productDetailActivty) {
    injectFenceMapActivity(productDetailActivty);
  }

  private FenceMapActivity injectFenceMapActivity(FenceMapActivity instance) {
    // Both base classes receive the presenter. Because the provider is cached, both calls yield
    // the same instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, fenceOnMapPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, fenceOnMapPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CarFenceOnMapModule carFenceOnMapModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each missing input fails with IllegalStateException naming its type, checked module first
     * and then AppComponent.
     */
    public CarFenceOnMapComponent build() {
      if (carFenceOnMapModule == null) {
        throw new IllegalStateException(CarFenceOnMapModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarFenceOnMapComponent(this);
    }

    public Builder carFenceOnMapModule(CarFenceOnMapModule carFenceOnMapModule) {
      // A null argument throws NullPointerException here rather than at build().
      this.carFenceOnMapModule = Preconditions.checkNotNull(carFenceOnMapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent.repositoryManager() on each get() without caching it, and throws
   * NullPointerException with the message if it returns null.
   */
  private static class com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
