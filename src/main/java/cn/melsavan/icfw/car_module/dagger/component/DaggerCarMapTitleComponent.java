/*
 * Builds the dependency graph for CarMapTitleFragment, injecting a cached presenter and a Gson
 * instance. Builder requires a CarMapTitleModule and an AppComponent before build() creates the
 * component. initialize() connects the repository manager, model, view and LoginService providers
 * into a DoubleCheck presenter provider. It also keeps the AppComponent itself, which inject()
 * queries directly for Gson at injection time.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarMapTitleModule;
import cn.melsavan.icfw.car_module.dagger.module.CarMapTitleModule_ProvideCarMapTitleModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarMapTitleModule_ProvideCarMapTitleViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarMapTitleModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarMapTitlePresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarMapTitlePresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment_MembersInjector;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCarMapTitleComponent implements CarMapTitleComponent {
  /**
   * Looks up the repository manager from the AppComponent lazily, on each get().
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Builds a new model per get(); the cached model comes from provideCarMapTitleModelProvider.
   */
  private CarMapTitleModel_Factory carMapTitleModelProvider;

  private Provider<CarContract.CarMapTitleModel> provideCarMapTitleModelProvider;

  private Provider<CarContract.CarMapTitleView> provideCarMapTitleViewProvider;

  /**
   * Fetches LoginService from the AppComponent for the presenter at each get().
   */
  private UserServiceProvider userServiceProvider;

  /**
   * Cached by DoubleCheck, so repeated injections from this component reuse one presenter.
   */
  private Provider<CarMapTitlePresenter> carMapTitlePresenterProvider;

  /**
   * Kept so injection can call gson() directly instead of going through a provider field.
   */
  private AppComponent appComponent;

  private DaggerCarMapTitleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies are assigned before their consumers because each create call stores the provider
   * reference given to it.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.carMapTitleModelProvider =
        CarMapTitleModel_Factory.create(repositoryManagerProvider);

    this.provideCarMapTitleModelProvider =
        DoubleCheck.provider(
            CarMapTitleModule_ProvideCarMapTitleModelFactory.create(
                builder.carMapTitleModule, carMapTitleModelProvider));

    this.provideCarMapTitleViewProvider =
        DoubleCheck.provider(
            CarMapTitleModule_ProvideCarMapTitleViewFactory.create(builder.carMapTitleModule));

    this.userServiceProvider = new UserServiceProvider(builder.appComponent);

    this.carMapTitlePresenterProvider =
        DoubleCheck.provider(
            CarMapTitlePresenter_Factory.create(
                provideCarMapTitleModelProvider,
                provideCarMapTitleViewProvider,
                userServiceProvider));

    // Assigned last, but used only in injectCarMapTitleFragment, which cannot run until
    // initialize() has returned.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CarMapTitleFragment fragment) {
    injectCarMapTitleFragment(fragment);
  }

  private CarMapTitleFragment injectCarMapTitleFragment(CarMapTitleFragment instance) {
    // Only the BaseFragment presenter field is set here; there is no second base-class presenter
    // injection.
    BaseFragment_MembersInjector.injectMPresenter(instance, carMapTitlePresenterProvider.get());
    // Gson is requested from the AppComponent at each injection, and a null result throws
    // NullPointerException with this message.
    CarMapTitleFragment_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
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

  private static class UserServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      // Throws NullPointerException when userService() returns null.
      return Preconditions.checkNotNull(
          appComponent.userService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CarMapTitleModule carMapTitleModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory; the first missing one triggers IllegalStateException with its
     * class name.
     */
    public CarMapTitleComponent build() {
      if (carMapTitleModule == null) {
        throw new IllegalStateException(
            CarMapTitleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarMapTitleComponent(this);
    }

    public Builder carMapTitleModule(CarMapTitleModule carMapTitleModule) {
      // Rejects null at once; calling again replaces the stored module.
      this.carMapTitleModule = Preconditions.checkNotNull(carMapTitleModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
