/*
 * Assembles the objects for ShopSearchActivity with Dagger. The Builder requires a
 * ShopSearchModule and an AppComponent. initialize then chains providers: the repository manager
 * and login service from AppComponent feed the search model, the module exposes that model and the
 * view, and those plus the login service feed the presenter. Every provider past the two
 * AppComponent adapters is memoized, so one component hands out a single model, view and
 * presenter. Injection sets that presenter through both base-class injectors, then supplies the
 * login service and Gson straight from AppComponent.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ShopSearchModule;
import cn.melsavan.icfw.service_module.dagger.module.ShopSearchModule_ProvideShopSearchModelFactory;
import cn.melsavan.icfw.service_module.dagger.module.ShopSearchModule_ProvideShopSearchViewFactory;
import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;
import cn.melsavan.icfw.service_module.mvp.model.ShopSearchModel;
import cn.melsavan.icfw.service_module.mvp.model.ShopSearchModel_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.ShopSearchPresenter;
import cn.melsavan.icfw.service_module.mvp.presenter.ShopSearchPresenter_Factory;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ShopSearchActivity;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ShopSearchActivity_MembersInjector;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopSearchComponent implements ShopSearchComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Adapts AppComponent.userService() to a Provider so the model and presenter factories can take
   * it. The lookup runs on each get().
   */
  private UserServiceProvider userServiceProvider;

  private Provider<ShopSearchModel> shopSearchModelProvider;

  private Provider<ShopSearchContract.Model> provideShopSearchModelProvider;

  private Provider<ShopSearchContract.View> provideShopSearchViewProvider;

  private Provider<ShopSearchPresenter> shopSearchPresenterProvider;

  private AppComponent appComponent;

  private DaggerShopSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Both AppComponent adapters are created before the factories that take them as arguments.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.userServiceProvider = new UserServiceProvider(builder.appComponent);

    // Memoized here and again in the module binding below, so the module's provide method sees one
    // ShopSearchModel instance.
    this.shopSearchModelProvider = DoubleCheck.provider(ShopSearchModel_Factory
        .create(repositoryManagerProvider, userServiceProvider));

    this.provideShopSearchModelProvider =
        DoubleCheck.provider(
            ShopSearchModule_ProvideShopSearchModelFactory.create(
                builder.shopSearchModule, shopSearchModelProvider));

    this.provideShopSearchViewProvider =
        DoubleCheck.provider(
            ShopSearchModule_ProvideShopSearchViewFactory.create(builder.shopSearchModule));

    // The presenter depends on the memoized model and view, so building it reuses them instead of
    // creating new ones.
    this.shopSearchPresenterProvider = DoubleCheck.provider(
        ShopSearchPresenter_Factory.create(
            provideShopSearchModelProvider,
            provideShopSearchViewProvider,
            userServiceProvider));

    // Assigned after the providers and read only by injectShopSearchActivity for the login service
    // and Gson.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ShopSearchActivity activity) {
    injectShopSearchActivity(activity);
  }

  private ShopSearchActivity injectShopSearchActivity(ShopSearchActivity instance) {
    // Both get() calls return the same memoized presenter, so the two base-class fields refer to
    // one object.
    BaseActivity_MembersInjector.injectMPresenter(instance, shopSearchPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, shopSearchPresenterProvider.get());
    // Taken directly from AppComponent rather than through userServiceProvider. A null result
    // throws NullPointerException with the message below.
    ShopSearchActivity_MembersInjector.injectLoginService(
        instance,
        Preconditions.checkNotNull(
            appComponent.userService(), "Cannot return null from a non-@Nullable component method"));
    ShopSearchActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ShopSearchModule shopSearchModule;

    private AppComponent appComponent;

    private Builder() {}

    public ShopSearchComponent build() {
      // A missing module or AppComponent fails here with an IllegalStateException naming the unset
      // type, so the constructor never sees a null.
      if (shopSearchModule == null) {
        throw new IllegalStateException(
            ShopSearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopSearchComponent(this);
    }

    public Builder shopSearchModule(ShopSearchModule shopSearchModule) {
      this.shopSearchModule = Preconditions.checkNotNull(shopSearchModule);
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

  private static class UserServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    UserServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      // Looked up on every call. If AppComponent returns null, this raises NullPointerException
      // instead of passing null into the model or presenter.
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
