/*
 * Builds its provider graph once in initialize, from the UserModule and AppComponent that the
 * Builder requires, then fills the fields of each screen passed to an inject method. Every
 * provider except the four AppComponent readers and the model factory is wrapped in DoubleCheck,
 * which builds its object on the first get and returns that same object afterwards. As a result,
 * the fragment and the three activities injected through one component share a single
 * UserPresenter. Each settings screen's adapter is likewise built once, over its own entity list.
 */
package cn.melsavan.icfw.user_module.dagger.component;

import android.app.Application;

import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideMineViewFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideSecurityAdapterFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideSystemAdapterEntityListFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideSystemSettingAdapterFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideUserAdapterEntityListFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideUserModelFactory;
import cn.melsavan.icfw.user_module.dagger.module.UserModule_ProvideUserSettingAdapterFactory;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.UserModel_Factory;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter_Factory;
import cn.melsavan.icfw.user_module.mvp.ui.activity.AccountSettingActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.AccountSettingActivity_MembersInjector;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity_MembersInjector;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity_MembersInjector;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SecurityAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.SystemSettingAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserSettingAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.fragment.MineFragment;

import com.google.gson.Gson;
import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Wires the mine tab and the account, system and security settings screens from a UserModule and
 * the app-wide AppComponent. Everything the module provides, and the presenter, is made once per
 * component.
 */
@SuppressWarnings("unchecked")
public final class DaggerUserComponent implements UserComponent {
  /**
   * Reads from AppComponent on each get; not memoized here.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private UserServiceProvider userServiceProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Not wrapped in DoubleCheck; its only use is as input to provideUserModelProvider below.
   */
  private UserModel_Factory userModelProvider;

  private Provider<UserContract.Model> provideUserModelProvider;

  private Provider<UserContract.MineView> provideMineViewProvider;

  /**
   * One presenter per component, handed to every screen this component injects.
   */
  private Provider<UserPresenter> userPresenterProvider;

  private Provider<List<UserAdapterEntity>> provideUserAdapterEntityListProvider;

  private Provider<UserSettingAdapter> provideUserSettingAdapterProvider;

  private Provider<List<SystemAdapterEntity>> provideSystemAdapterEntityListProvider;

  private Provider<SystemSettingAdapter> provideSystemSettingAdapterProvider;

  private Provider<SecurityAdapter> provideSecurityAdapterProvider;

  /**
   * Private: instances come only from Builder.build, which has checked both inputs.
   */
  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point: set userModule and appComponent, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each factory below receives providers assigned above it, so moving a line up
    // would pass a field that is still null.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.userServiceProvider = new UserServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model draws on the repository manager, the login service and Gson, all from
    // AppComponent.
    this.userModelProvider =
        UserModel_Factory.create(repositoryManagerProvider, userServiceProvider, gsonProvider);
    this.provideUserModelProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserModelFactory.create(builder.userModule, userModelProvider));
    // The mine view comes from the module alone and is shared with the presenter.
    this.provideMineViewProvider =
        DoubleCheck.provider(UserModule_ProvideMineViewFactory.create(builder.userModule));
    // The presenter takes the memoized model and mine view plus the login service and application
    // from AppComponent; the first get builds it and later gets return it.
    this.userPresenterProvider =
        DoubleCheck.provider(
            UserPresenter_Factory.create(
                provideUserModelProvider,
                provideMineViewProvider,
                userServiceProvider,
                applicationProvider));
    this.provideUserAdapterEntityListProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserAdapterEntityListFactory.create(builder.userModule));
    // Each settings adapter is built over its own memoized entity list, so the same list and
    // adapter are kept for the component's life.
    this.provideUserSettingAdapterProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserSettingAdapterFactory.create(
                builder.userModule, provideUserAdapterEntityListProvider));
    this.provideSystemAdapterEntityListProvider =
        DoubleCheck.provider(
            UserModule_ProvideSystemAdapterEntityListFactory.create(builder.userModule));
    this.provideSystemSettingAdapterProvider =
        DoubleCheck.provider(
            UserModule_ProvideSystemSettingAdapterFactory.create(
                builder.userModule, provideSystemAdapterEntityListProvider));
    // The security adapter needs only the module.
    this.provideSecurityAdapterProvider =
        DoubleCheck.provider(UserModule_ProvideSecurityAdapterFactory.create(builder.userModule));
  }

  /**
   * Each inject call forwards to a private helper; the instance the helper returns is ignored.
   */
  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  @Override
  public void inject(AccountSettingActivity activity) {
    injectAccountSettingActivity(activity);
  }

  @Override
  public void inject(SystemSettingActivity activity) {
    injectSystemSettingActivity(activity);
  }

  @Override
  public void inject(SecurityActivity activity) {
    injectSecurityActivity(activity);
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    // The fragment needs only the presenter, set through its base-fragment injector.
    BaseFragment_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    return instance;
  }

  private AccountSettingActivity injectAccountSettingActivity(AccountSettingActivity instance) {
    // The same presenter goes through both base-activity injectors, so each base class gets the
    // one shared instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    // Next comes the screen's own adapter, the same object on every inject through this component.
    AccountSettingActivity_MembersInjector.injectMAdapter(
        instance, provideUserSettingAdapterProvider.get());
    return instance;
  }

  private SystemSettingActivity injectSystemSettingActivity(SystemSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    SystemSettingActivity_MembersInjector.injectMAdapter(
        instance, provideSystemSettingAdapterProvider.get());
    return instance;
  }

  private SecurityActivity injectSecurityActivity(SecurityActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, userPresenterProvider.get());
    // The security screen gets the presenter twice as above, then its adapter from the module.
    SecurityActivity_MembersInjector.injectMAdapter(instance, provideSecurityAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {}

    public UserComponent build() {
      // Both inputs are required; for example, setting only appComponent makes build throw an
      // IllegalStateException naming UserModule.
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      // A null argument fails here with NullPointerException rather than at build.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each of these four providers asks AppComponent on every get and throws NullPointerException
   * with the given message if it returns null.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // checkNotNull passes the value through unchanged when it is not null.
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
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
