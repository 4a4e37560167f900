/*
 * Wires the device setup screen together. The builder takes a device setup module and the
 * application-level component. `initialize` wraps that component in repository manager, user
 * service and Gson lookups, feeds them into the device setup model, and chains module providers
 * for the model, view, device item list and adapter. `inject` fills the activity's presenter
 * fields and its adapter from those providers. Providers wrapped by `DoubleCheck` build their
 * object once per component instance, so everything the activity receives from one component
 * shares a single model, view, list and adapter.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule_ProvideAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule_ProvideModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule_ProvideSetupDeviceItemListFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule_ProvideViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.SetupDevicePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupDeviceActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupDeviceActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSetupDeviceComponent implements SetupDeviceComponent {
  // This provider and the next two keep the application component and ask it for their object on
  // every `get`, so nothing is fetched from it during `initialize`.
  private RepositoryManagerProvider repositoryManagerProvider;

  private UserServiceProvider userServiceProvider;

  private GsonProvider gsonProvider;

  // Builds the device setup model from the three lookups. It is used only through
  // `provideModelProvider`, which keeps the first result.
  private SetupDeviceModel_Factory setupDeviceModelProvider;

  private Provider<SetupContract.SetupDeviceModel> provideModelProvider;

  private Provider<SetupContract.SetupDeviceView> provideViewProvider;

  private Provider<List<SetupDeviceItem>> provideSetupDeviceItemListProvider;

  private Provider<SetupDeviceAdapter> provideAdapterProvider;

  private DaggerSetupDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // A new presenter is made on every call, but its model and view come from cached providers, so
  // separate presenters share them.
  private SetupDevicePresenter getSetupDevicePresenter() {
    return
        new SetupDevicePresenter(
            provideModelProvider.get(), provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.userServiceProvider = new UserServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.setupDeviceModelProvider = SetupDeviceModel_Factory.create(repositoryManagerProvider, userServiceProvider, gsonProvider);
    this.provideModelProvider = DoubleCheck.provider(SetupDeviceModule_ProvideModelFactory.create(builder.setupDeviceModule, setupDeviceModelProvider));
    this.provideViewProvider = DoubleCheck.provider(SetupDeviceModule_ProvideViewFactory.create(builder.setupDeviceModule));
    this.provideSetupDeviceItemListProvider = DoubleCheck.provider(SetupDeviceModule_ProvideSetupDeviceItemListFactory.create(builder.setupDeviceModule));
    this.provideAdapterProvider = DoubleCheck.provider(SetupDeviceModule_ProvideAdapterFactory.create(builder.setupDeviceModule, provideSetupDeviceItemListProvider));
  }

  @Override
  public void inject(SetupDeviceActivity activity) {
    injectSetupDeviceActivity(activity);
  }

  // The two presenter fields get different presenter objects because `getSetupDevicePresenter`
  // runs twice. The item list is not placed on the activity; it only feeds the adapter factory.
  private SetupDeviceActivity injectSetupDeviceActivity(SetupDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSetupDevicePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getSetupDevicePresenter());
    SetupDeviceActivity_MembersInjector.injectMSetupDeviceAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SetupDeviceModule setupDeviceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws `IllegalStateException` with the canonical class name of whichever input is missing,
     * checking the module first. A null argument never gets this far because the setters throw
     * `NullPointerException` immediately.
     */
    public SetupDeviceComponent build() {
      if (setupDeviceModule == null) {
        throw new IllegalStateException(SetupDeviceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetupDeviceComponent(this);
    }

    public Builder setupDeviceModule(SetupDeviceModule setupDeviceModule) {
      this.setupDeviceModule = Preconditions.checkNotNull(setupDeviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Every `get` queries the application component afresh and turns a null result into a
  // `NullPointerException` carrying this message. The user service and Gson providers below behave
  // the same way.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides the `LoginService` passed to the device setup model factory as its second argument.
  private static class UserServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      return Preconditions.checkNotNull(appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides the `Gson` instance passed to the device setup model factory as its third argument.
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
