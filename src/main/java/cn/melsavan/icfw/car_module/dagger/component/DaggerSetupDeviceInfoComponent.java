/*
 * Builds the presenter for DeviceInfoActivity and injects it. The Builder collects a
 * SetupDeviceInfoModule and an AppComponent. initialize wires them into a chain of providers, and
 * inject walks that chain. Gson, IRepositoryManager and LoginService come from AppComponent
 * through small adapter providers and go into the model factory. The module then supplies the
 * model and the view, and DoubleCheck caches each one once per component instance. Instances only
 * come from Builder.build, because the constructor is private and initialize must finish before
 * inject runs.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceInfoModule;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceInfoModule_ProvideModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceInfoModule_ProvideViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceInfoModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.DeviceInfoPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.DeviceInfoActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSetupDeviceInfoComponent implements SetupDeviceInfoComponent {
  /**
   * Adapter that asks AppComponent for Gson on every get and keeps nothing itself.
   */
  private com_melsavan_frame_di_component_AppComponent_gson gsonProvider;

  private com_melsavan_frame_di_component_AppComponent_repositoryManager
      repositoryManagerProvider;

  private com_melsavan_frame_di_component_AppComponent_userService userServiceProvider;

  /**
   * Takes the three AppComponent adapters to build the model. The presenter never uses it
   * directly: it is passed into the module's model binding below.
   */
  private SetupDeviceInfoModel_Factory setupDeviceInfoModelProvider;

  /**
   * DoubleCheck wrapper: the first get builds the model through the module, and every later get on
   * this component returns that same object.
   */
  private Provider<SetupContract.SetupDeviceInfoModel> provideModelProvider;

  private Provider<SetupContract.SetupDeviceInfoView> provideViewProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that both dependencies
   * are non-null.
   */
  private DaggerSetupDeviceInfoComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing here is cached, so each call constructs a new presenter. The model and view it
   * receives come from the cached providers, so every presenter from one component shares them.
   */
  private DeviceInfoPresenter getDeviceInfoPresenter() {
    return new DeviceInfoPresenter(provideModelProvider.get(), provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapters are created first because the model factory below captures them. Reordering
    // these statements would hand it fields that are still null.
    this.repositoryManagerProvider =
        new com_melsavan_frame_di_component_AppComponent_repositoryManager(builder.appComponent);

    this.userServiceProvider =
        new com_melsavan_frame_di_component_AppComponent_userService(builder.appComponent);

    this.gsonProvider = new com_melsavan_frame_di_component_AppComponent_gson(builder.appComponent);

    this.setupDeviceInfoModelProvider =
        SetupDeviceInfoModel_Factory.create(
            repositoryManagerProvider, userServiceProvider, gsonProvider);

    // The module's model method runs at most once per component, and DoubleCheck guards a
    // concurrent first call.
    this.provideModelProvider =
        DoubleCheck.provider(
            SetupDeviceInfoModule_ProvideModelFactory.create(
                builder.setupDeviceInfoModule, setupDeviceInfoModelProvider));

    // The view binding takes only the module, so the view is whatever the module was constructed
    // with, cached after the first get.
    this.provideViewProvider =
        DoubleCheck.provider(
            SetupDeviceInfoModule_ProvideViewFactory.create(builder.setupDeviceInfoModule));
  }

  @Override
  public void inject(DeviceInfoActivity activity) {
    injectDeviceInfoActivity(activity);
  }

  private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
    // getDeviceInfoPresenter runs twice here, so the two member injectors receive two distinct
    // presenter objects backed by one model and one view.
    BaseActivity_MembersInjector.<DeviceInfoPresenter>injectMPresenter(
        instance, getDeviceInfoPresenter());
    LmkjBaseActivity_MembersInjector.<DeviceInfoPresenter>injectMPresenter(
        instance, getDeviceInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private SetupDeviceInfoModule setupDeviceInfoModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are mandatory. A missing one fails here with IllegalStateException naming
     * its type, before any provider is wired.
     */
    public SetupDeviceInfoComponent build() {
      if (setupDeviceInfoModule == null) {
        throw new IllegalStateException(
            SetupDeviceInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetupDeviceInfoComponent(this);
    }

    /**
     * A null argument fails at once in checkNotNull with a NullPointerException, not later at
     * build.
     */
    public Builder setupDeviceInfoModule(SetupDeviceInfoModule setupDeviceInfoModule) {
      this.setupDeviceInfoModule = Preconditions.checkNotNull(setupDeviceInfoModule);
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
      // Queries AppComponent on every call and throws NullPointerException with this message if
      // the result is null.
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
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
