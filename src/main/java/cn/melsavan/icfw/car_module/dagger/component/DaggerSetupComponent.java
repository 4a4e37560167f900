/*
 * Wires the setup wizard screen together. The builder takes a setup module and the
 * application-level component. `initialize` wraps that component in providers for the repository
 * manager, user service and Gson, feeds them into the setup model, and chains module providers for
 * the model, view, device item list and adapter. `inject` fills the activity's two presenter
 * fields and its adapter. Providers wrapped by `DoubleCheck` create their object once per
 * component instance, so injections from one component share the same model, view, list and
 * adapter.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupModule;
import cn.melsavan.icfw.car_module.dagger.module.SetupModule_ProvideInstalledViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupModule_ProvideListTrackModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupModule_ProvideSetupDeviceItemListFactory;
import cn.melsavan.icfw.car_module.dagger.module.SetupModule_ProvideSetupWizardAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.SetupPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupWizardActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupWizardActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupWizardAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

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
public final class DaggerSetupComponent implements SetupComponent {
  // This provider and the two below hold the application component and query it on each `get`
  // rather than when `initialize` runs.
  private RepositoryManagerProvider repositoryManagerProvider;

  private UserServiceProvider userServiceProvider;

  private GsonProvider gsonProvider;

  // Combines the three lookups into the setup model. It is reached only through
  // `provideListTrackModelProvider`, which caches the first model it returns.
  private SetupModel_Factory setupModelProvider;

  private Provider<SetupContract.InstalledModel> provideListTrackModelProvider;

  private Provider<SetupContract.InstalledView> provideInstalledViewProvider;

  private Provider<List<InstalledTerminalData>> provideSetupDeviceItemListProvider;

  private Provider<SetupWizardAdapter> provideSetupWizardAdapterProvider;

  private DaggerSetupComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each call creates a new presenter over the cached model and view, so the two presenter fields
  // end up holding different objects built from the same model and view.
  private SetupPresenter getSetupPresenter() {
    return
        new SetupPresenter(
            provideListTrackModelProvider.get(), provideInstalledViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.userServiceProvider = new UserServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.setupModelProvider = SetupModel_Factory.create(repositoryManagerProvider, userServiceProvider, gsonProvider);
    this.provideListTrackModelProvider = DoubleCheck.provider(SetupModule_ProvideListTrackModelFactory.create(builder.setupModule, setupModelProvider));
    this.provideInstalledViewProvider = DoubleCheck.provider(SetupModule_ProvideInstalledViewFactory.create(builder.setupModule));
    this.provideSetupDeviceItemListProvider = DoubleCheck.provider(SetupModule_ProvideSetupDeviceItemListFactory.create(builder.setupModule));
    this.provideSetupWizardAdapterProvider = DoubleCheck.provider(SetupModule_ProvideSetupWizardAdapterFactory.create(builder.setupModule, provideSetupDeviceItemListProvider));
  }

  @Override
  public void inject(SetupWizardActivity activity) {
    injectSetupWizardActivity(activity);
  }

  // The device item list is not injected into the activity here; it is used only as input to the
  // adapter factory. The adapter is cached, so a second injection from this component gives the
  // same adapter.
  private SetupWizardActivity injectSetupWizardActivity(SetupWizardActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSetupPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getSetupPresenter());
    SetupWizardActivity_MembersInjector.injectMSetupWizardAdapter(instance, provideSetupWizardAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SetupModule setupModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws `IllegalStateException` naming the missing input if a setter was skipped. The setters
     * themselves throw at once on null, and a repeated call keeps the last value.
     */
    public SetupComponent build() {
      if (setupModule == null) {
        throw new IllegalStateException(SetupModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetupComponent(this);
    }

    public Builder setupModule(SetupModule setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Each `get` asks the application component again and throws `NullPointerException` with the
  // message if it returns null. The user service and Gson providers below follow the same rule.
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

  // Supplies the `LoginService` that the setup model factory receives as its second argument.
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

  // Supplies the `Gson` instance that the setup model factory receives as its third argument.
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
