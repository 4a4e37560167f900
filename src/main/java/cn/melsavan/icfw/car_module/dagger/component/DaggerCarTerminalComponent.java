/*
 * Wires four terminal activities (binding, manager, info and add) from a CarTerminalModule and an
 * AppComponent. The AppComponent supplies the repository manager, the login service and Gson,
 * which feed the terminal model factory. The module wraps that model and supplies the view, the
 * TerminalData list and the bind adapter. Model, view, list and adapter are cached per component
 * object, so every activity injected by one component shares one TerminalData list. Presenters are
 * never cached; a new one is built from the cached model and view for each presenter slot filled.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule_ProvideCarEditViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule_ProvideTerminalBindAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule_ProvideTerminalListFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule_ProvideTerminalModelFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.TerminalModel_Factory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalBindPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalAddActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalAddActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalInfoActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalInfoActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalManagerActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.TerminalBindingActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.TerminalBindingActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalBindAdapter;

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

/**
 * One component object can inject any mix of the four activity types. Cached values are shared
 * across all of them.
 */
public final class DaggerCarTerminalComponent implements CarTerminalComponent {
  private Provider<CarTerminalContract.TerminalModel> provideTerminalModelProvider;

  private Provider<CarTerminalContract.TerminalView> provideCarEditViewProvider;

  private Provider<List<TerminalData>> provideTerminalListProvider;

  private Provider<TerminalBindAdapter> provideTerminalBindAdapterProvider;

  /**
   * Not cached itself. It only feeds the module provider that wraps the model in DoubleCheck.
   */
  private TerminalModel_Factory terminalModelProvider;

  private GsonProvider gsonProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private UserServiceProvider userServiceProvider;

  private DaggerCarTerminalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The three AppComponent wrappers below only store the AppComponent. None of them calls it
    // until get().
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    // Wraps AppComponent.userService(), which is typed as LoginService.
    this.userServiceProvider = new UserServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    // Must follow the three wrappers it receives as arguments.
    this.terminalModelProvider =
        TerminalModel_Factory.create(repositoryManagerProvider, userServiceProvider, gsonProvider);

    // Cached, so every presenter built by the get methods below receives this one model.
    this.provideTerminalModelProvider =
        DoubleCheck.provider(
            CarTerminalModule_ProvideTerminalModelFactory.create(
                builder.carTerminalModule, terminalModelProvider));

    this.provideCarEditViewProvider =
        DoubleCheck.provider(
            CarTerminalModule_ProvideCarEditViewFactory.create(builder.carTerminalModule));

    // Cached list: the same object goes to the adapter and to the mTerminalDataList field of each
    // injected activity.
    this.provideTerminalListProvider =
        DoubleCheck.provider(
            CarTerminalModule_ProvideTerminalListFactory.create(builder.carTerminalModule));

    // Created after the list provider it reads. Only TerminalBindingActivity receives this
    // adapter.
    this.provideTerminalBindAdapterProvider =
        DoubleCheck.provider(
            CarTerminalModule_ProvideTerminalBindAdapterFactory.create(
                builder.carTerminalModule, provideTerminalListProvider));
  }

  @Override
  public void inject(TerminalBindingActivity activity) {
    injectTerminalBindingActivity(activity);
  }

  @Override
  public void inject(TerminalManagerActivity activity) {
    injectTerminalManagerActivity(activity);
  }

  @Override
  public void inject(TerminalInfoActivity activity) {
    injectTerminalInfoActivity(activity);
  }

  @Override
  public void inject(TerminalAddActivity activity) {
    injectTerminalAddActivity(activity);
  }

  /**
   * Each getTerminalBindPresenter() call builds a new presenter. So the BaseActivity and
   * LmkjBaseActivity slots get two distinct presenter objects over one model and one view. The
   * list and adapter come from cache.
   */
  private TerminalBindingActivity injectTerminalBindingActivity(TerminalBindingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTerminalBindPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getTerminalBindPresenter());
    TerminalBindingActivity_MembersInjector.injectMTerminalDataList(instance, provideTerminalListProvider.get());
    TerminalBindingActivity_MembersInjector.injectMAdapter(instance, provideTerminalBindAdapterProvider.get());
    return instance;
  }

  /**
   * Uses TerminalManagerPresenter and gets no adapter. Its list is the same object given to the
   * other terminal activities from this component.
   */
  private TerminalManagerActivity injectTerminalManagerActivity(
      TerminalManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    TerminalManagerActivity_MembersInjector.injectMTerminalDataList(instance, provideTerminalListProvider.get());
    return instance;
  }

  /**
   * Same steps as the manager activity: two fresh TerminalManagerPresenter objects and the shared
   * list.
   */
  private TerminalInfoActivity injectTerminalInfoActivity(TerminalInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    TerminalInfoActivity_MembersInjector.injectMTerminalDataList(instance, provideTerminalListProvider.get());
    return instance;
  }

  /**
   * Same steps again for the add screen, including the shared cached list.
   */
  private TerminalAddActivity injectTerminalAddActivity(TerminalAddActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getTerminalManagerPresenter());
    TerminalAddActivity_MembersInjector.injectMTerminalDataList(instance, provideTerminalListProvider.get());
    return instance;
  }

  /**
   * Not cached: every call returns a new presenter. Model and view come from DoubleCheck
   * providers, so all these presenters share them. For example, one TerminalBindingActivity
   * injection creates two presenters over one model.
   */
  private TerminalBindPresenter getTerminalBindPresenter() {
    return new TerminalBindPresenter(provideTerminalModelProvider.get(), provideCarEditViewProvider.get());
  }

  /**
   * Serves the manager, info and add activities. Each injection calls this twice, so injecting all
   * three once yields six presenters, all over one model and one view.
   */
  private TerminalManagerPresenter getTerminalManagerPresenter() {
    return new TerminalManagerPresenter(provideTerminalModelProvider.get(), provideCarEditViewProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private CarTerminalModule carTerminalModule;

    private Builder() {}

    /**
     * The module is checked before the AppComponent. A missing value throws IllegalStateException
     * naming its type.
     */
    public CarTerminalComponent build() {
      if (carTerminalModule == null) {
        throw new IllegalStateException(CarTerminalModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarTerminalComponent(this);
    }

    /**
     * A null argument throws a NullPointerException right away. A later call overwrites the
     * earlier module.
     */
    public Builder carTerminalModule(CarTerminalModule carTerminalModule) {
      this.carTerminalModule = Preconditions.checkNotNull(carTerminalModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Queries the AppComponent on every call without keeping the result. A null Gson throws a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Same check for repositoryManager(). Nothing is stored between calls.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      // Same check for userService(). A null login service throws here, on first model creation,
      // not at build().
      return Preconditions.checkNotNull(appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
