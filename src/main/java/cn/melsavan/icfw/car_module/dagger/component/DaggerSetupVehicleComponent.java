/*
 * Builds the presenter for MatchingVehicleActivity and injects it. The Builder requires a
 * SetupVehicleModule and an AppComponent. initialize wraps AppComponent's Gson, IRepositoryManager
 * and LoginService in adapter providers and feeds them to the vehicle model factory. The module
 * turns that into the contract model and view, each cached per component by DoubleCheck. inject
 * then builds VehiclePresenter from those cached pieces, so the component must come from
 * Builder.build before inject is called.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupVehicleModule;
import cn.melsavan.icfw.car_module.dagger.module.SetupVehicleModule_ProvideSetupVehicleModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupVehicleModule_ProvideSetupVehicleViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupVehicleModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.VehiclePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.MatchingVehicleActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSetupVehicleComponent implements SetupVehicleComponent {
  /**
   * Live adapter over AppComponent: nothing is stored, and each get asks the app graph again.
   */
  private com_melsavan_frame_di_component_AppComponent_gson gsonProvider;

  private com_melsavan_frame_di_component_AppComponent_repositoryManager
      repositoryManagerProvider;

  private com_melsavan_frame_di_component_AppComponent_userService userServiceProvider;

  /**
   * Not exposed to the presenter directly. It only feeds the module's model binding, which decides
   * the contract model type.
   */
  private SetupVehicleModel_Factory setupVehicleModelProvider;

  /**
   * After the first get, every call on this component returns the same model, whichever presenter
   * asks.
   */
  private Provider<SetupContract.SetupVehicleModel> provideSetupVehicleModelProvider;

  private Provider<SetupContract.SetupVehicleView> provideSetupVehicleViewProvider;

  private DaggerSetupVehicleComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: a fresh VehiclePresenter is built on every call. Only its model and view are reused
   * across calls.
   */
  private VehiclePresenter getVehiclePresenter() {
    return new VehiclePresenter(
        provideSetupVehicleModelProvider.get(), provideSetupVehicleViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // These three adapters must be created before SetupVehicleModel_Factory.create, which takes
    // them as arguments. At this point the fields are still null.
    this.repositoryManagerProvider =
        new com_melsavan_frame_di_component_AppComponent_repositoryManager(builder.appComponent);

    this.userServiceProvider =
        new com_melsavan_frame_di_component_AppComponent_userService(builder.appComponent);

    this.gsonProvider = new com_melsavan_frame_di_component_AppComponent_gson(builder.appComponent);

    this.setupVehicleModelProvider =
        SetupVehicleModel_Factory.create(
            repositoryManagerProvider, userServiceProvider, gsonProvider);

    // The module method runs once. Later gets return the cached result, including on concurrent
    // first access.
    this.provideSetupVehicleModelProvider =
        DoubleCheck.provider(
            SetupVehicleModule_ProvideSetupVehicleModelFactory.create(
                builder.setupVehicleModule, setupVehicleModelProvider));

    // Depends only on the module instance given to the Builder, so the view is fixed when the
    // component is built.
    this.provideSetupVehicleViewProvider =
        DoubleCheck.provider(
            SetupVehicleModule_ProvideSetupVehicleViewFactory.create(builder.setupVehicleModule));
  }

  @Override
  public void inject(MatchingVehicleActivity activity) {
    injectMatchingVehicleActivity(activity);
  }

  private MatchingVehicleActivity injectMatchingVehicleActivity(
      MatchingVehicleActivity instance) {
    // Two getVehiclePresenter calls give each injector its own presenter object. Both objects
    // share the single cached model and view.
    BaseActivity_MembersInjector.<VehiclePresenter>injectMPresenter(
        instance, getVehiclePresenter());
    LmkjBaseActivity_MembersInjector.<VehiclePresenter>injectMPresenter(
        instance, getVehiclePresenter());
    return instance;
  }

  public static final class Builder {
    private SetupVehicleModule setupVehicleModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks run in order: the module first, then AppComponent. The first one missing throws
     * IllegalStateException, so a component is never half-wired.
     */
    public SetupVehicleComponent build() {
      if (setupVehicleModule == null) {
        throw new IllegalStateException(
            SetupVehicleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetupVehicleComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException. Calling it again replaces the earlier
     * module.
     */
    public Builder setupVehicleModule(SetupVehicleModule setupVehicleModule) {
      this.setupVehicleModule = Preconditions.checkNotNull(setupVehicleModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_melsavan_frame_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_melsavan_frame_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_melsavan_frame_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_melsavan_frame_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each call re-reads AppComponent.repositoryManager() and turns a null result into a
      // NullPointerException carrying this message.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_melsavan_frame_di_component_AppComponent_userService
      implements Provider<LoginService> {
    private final AppComponent appComponent;

    com_melsavan_frame_di_component_AppComponent_userService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      // Same null rule for LoginService: a non-nullable component method must not return null.
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
