/*
 * Wires the car home map screen: from CarHomeModule, ControlModule and the app-wide AppComponent
 * it builds the home model and view, the control menu items, a CarHomePresenter and a
 * CarControllerViewAdapter. It then injects these, plus an image loader, into CarMapFragment. The
 * Builder requires all three inputs, and the constructor links every provider once in
 * initialize(). Because the providers are cached, the menu item list handed to the presenter, the
 * adapter and the fragment is a single shared object, so edits made through any of them show in
 * the others.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarHomeModule;
import cn.melsavan.icfw.car_module.dagger.module.CarHomeModule_ProvideCarHomeModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarHomeModule_ProvideCarHomeViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideCarControlMenuItemsFactory;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideCarControllerViewAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomePresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomePresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapFragment;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapFragment_MembersInjector;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarHomeComponent implements CarHomeComponent {
  /**
   * Kept only for injectCarMapFragment, which asks it for the image loader on each injection.
   */
  private AppComponent appComponent;

  private CarHomeModel_Factory carHomeModelProvider;

  private Provider<CarContract.CarHomeModel> provideCarHomeModelProvider;

  private Provider<CarContract.CarHomeView> provideCarHomeViewProvider;

  /**
   * Not wrapped in DoubleCheck, so AppComponent.gson() is called each time a Gson is requested.
   * The presenter is cached, so in practice that happens when the presenter is first built.
   */
  private com_melsavan_icfw_car_module_dagger_component_AppComponent_gson gsonProvider;

  private Provider<List<CarControlMenuItem>> provideCarControlMenuItemsProvider;

  private Provider<CarHomePresenter> carHomePresenterProvider;

  private Provider<CarControllerViewAdapter> provideCarControllerViewAdapterProvider;

  private DaggerCarHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are stored before the factories that capture them. For example, the menu items
   * provider must exist before both the presenter factory and the adapter factory, since each
   * takes it.
   */
  private void initialize(final Builder builder) {
    this.carHomeModelProvider =
        CarHomeModel_Factory.create(
            new com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager(builder.appComponent));
    // DoubleCheck keeps a single model instance, so the uncached CarHomeModel_Factory runs at most
    // once.
    this.provideCarHomeModelProvider =
        DoubleCheck.provider(
            CarHomeModule_ProvideCarHomeModelFactory.create(
                builder.carHomeModule, carHomeModelProvider));
    this.provideCarHomeViewProvider =
        DoubleCheck.provider(
            CarHomeModule_ProvideCarHomeViewFactory.create(builder.carHomeModule));
    this.gsonProvider =
        new com_melsavan_icfw_car_module_dagger_component_AppComponent_gson(builder.appComponent);
    this.provideCarControlMenuItemsProvider =
        DoubleCheck.provider(ControlModule_ProvideCarControlMenuItemsFactory.create(builder.controlModule));
    this.carHomePresenterProvider =
        DoubleCheck.provider(
            CarHomePresenter_Factory.create(
                provideCarHomeModelProvider,
                provideCarHomeViewProvider,
                gsonProvider,
                provideCarControlMenuItemsProvider));
    // Built from the same cached menu item list as the presenter, so the adapter and the presenter
    // work on one list.
    this.provideCarControllerViewAdapterProvider =
        DoubleCheck.provider(
            ControlModule_ProvideCarControllerViewAdapterFactory.create(
                builder.controlModule, provideCarControlMenuItemsProvider));
    // Assigned last, but only read in injectCarMapFragment, which can run only after construction
    // finishes.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CarMapFragment carMapFragment) {
    injectCarMapFragment(carMapFragment);
  }

  private CarMapFragment injectCarMapFragment(CarMapFragment instance) {
    // Presenter, menu items and adapter are cached, so injecting a second fragment through the
    // same component hands it the same objects.
    BaseFragment_MembersInjector.injectMPresenter(instance, carHomePresenterProvider.get());
    CarMapFragment_MembersInjector.injectCarControlMenuItems(
        instance, provideCarControlMenuItemsProvider.get());
    CarMapFragment_MembersInjector.injectMAdapter(
        instance, provideCarControllerViewAdapterProvider.get());
    // The image loader is not cached here. AppComponent.imageLoader() is called on every
    // injection, and a null result throws NullPointerException.
    CarMapFragment_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private CarHomeModule carHomeModule;

    private ControlModule controlModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * All three inputs are required and are checked in this order; the first missing one raises
     * IllegalStateException naming its type.
     */
    public CarHomeComponent build() {
      if (carHomeModule == null) {
        throw new IllegalStateException(CarHomeModule.class.getCanonicalName() + " must be set");
      }
      if (controlModule == null) {
        throw new IllegalStateException(ControlModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarHomeComponent(this);
    }

    public Builder carHomeModule(CarHomeModule carHomeModule) {
      // checkNotNull rejects null with NullPointerException immediately, so build() only finds
      // null when a setter was skipped.
      this.carHomeModule = Preconditions.checkNotNull(carHomeModule);
      return this;
    }

    public Builder controlModule(ControlModule controlModule) {
      this.controlModule = Preconditions.checkNotNull(controlModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent.gson() on every get() and throws NullPointerException with the message if
   * it returns null.
   */
  private static class com_melsavan_icfw_car_module_dagger_component_AppComponent_gson
      implements Provider<Gson> {
    private final AppComponent appComponent;

    com_melsavan_icfw_car_module_dagger_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls AppComponent.repositoryManager() on every get(), with the same null check as the Gson
   * adapter.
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
