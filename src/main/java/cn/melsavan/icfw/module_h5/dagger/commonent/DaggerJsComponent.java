/*
 * Builds the dependency graph for JsBaseFragment from a JsModule and an AppComponent, both of
 * which the Builder requires. initialize chains the providers: the repository manager feeds the
 * JSModel factory, that model and the module's view feed the presenter, and the user service and
 * Gson come from AppComponent. The model, view, presenter, picture selector and RxPermissions
 * providers are wrapped in DoubleCheck, so each is created once per component instance and shared
 * by every injection. inject then sets the presenter, picture selector, permissions, login service
 * and Gson on the fragment.
 */
package cn.melsavan.icfw.module_h5.dagger.commonent;

import cn.melsavan.icfw.module_h5.dagger.module.JsModule;
import cn.melsavan.icfw.module_h5.dagger.module.JsModule_ProvideJsModelFactory;
import cn.melsavan.icfw.module_h5.dagger.module.JsModule_ProvideJsViewFactory;
import cn.melsavan.icfw.module_h5.dagger.module.JsModule_ProvidePictureSelectorModeFactory;
import cn.melsavan.icfw.module_h5.dagger.module.JsModule_ProvideRxPermissionsFactory;
import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.JSModel_Factory;
import cn.melsavan.icfw.module_h5.mvp.presenter.JsPresenter;
import cn.melsavan.icfw.module_h5.mvp.presenter.JsPresenter_Factory;
import cn.melsavan.icfw.module_h5.mvp.ui.fragment.JsBaseFragment;
import cn.melsavan.icfw.module_h5.mvp.ui.fragment.JsBaseFragment_MembersInjector;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerJsComponent implements JsComponent {
  private AppComponent appComponent;

  private GsonProvider gsonProvider;

  private UserServiceProvider userServiceProvider;

  private Provider<RxPermissions> provideRxPermissionsProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private JSModel_Factory jsModelProvider;

  private Provider<JSContract.Model> provideJsModelProvider;

  private Provider<PictureSelector> providePictureSelectorModeProvider;

  private Provider<JSContract.View> provideJsViewProvider;

  private Provider<JsPresenter> jsPresenterProvider;

  /**
   * Only Builder.build calls this, and only after both the module and the AppComponent have been
   * checked as set.
   */
  private DaggerJsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before any factory that takes it as an argument, for example
   * jsModelProvider before provideJsModelProvider, and the model and view before the presenter;
   * swapping them would hand a null provider to the later factory.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.jsModelProvider = JSModel_Factory.create(repositoryManagerProvider);
    // DoubleCheck keeps the first model returned, so the presenter and any later injection through
    // this component get the same instance.
    this.provideJsModelProvider = DoubleCheck.provider(JsModule_ProvideJsModelFactory.create(builder.jsModule, jsModelProvider));
    this.provideJsViewProvider = DoubleCheck.provider(JsModule_ProvideJsViewFactory.create(builder.jsModule));
    this.userServiceProvider = new UserServiceProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    // userServiceProvider and gsonProvider are not wrapped in DoubleCheck, so every presenter
    // creation asks AppComponent again; the presenter itself is cached after the first get.
    this.jsPresenterProvider = DoubleCheck.provider(JsPresenter_Factory.create(provideJsModelProvider, provideJsViewProvider, userServiceProvider, gsonProvider));
    this.providePictureSelectorModeProvider = DoubleCheck.provider(JsModule_ProvidePictureSelectorModeFactory.create(builder.jsModule));
    this.provideRxPermissionsProvider = DoubleCheck.provider(JsModule_ProvideRxPermissionsFactory.create(builder.jsModule));
    // Kept so injectJsBaseFragment can read the login service and Gson straight from AppComponent.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(JsBaseFragment jsBaseFragment) {
    injectJsBaseFragment(jsBaseFragment);
  }

  /**
   * The presenter, picture selector and permissions come from the cached providers, so injecting a
   * second fragment through the same component reuses those objects.
   */
  private JsBaseFragment injectJsBaseFragment(JsBaseFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, jsPresenterProvider.get());
    JsBaseFragment_MembersInjector.injectPictureSelector(instance, providePictureSelectorModeProvider.get());
    JsBaseFragment_MembersInjector.injectRxPermissions(instance, provideRxPermissionsProvider.get());
    // Here the service and Gson bypass the provider classes and call AppComponent directly; a null
    // return throws NullPointerException with the given message.
    JsBaseFragment_MembersInjector.injectService(instance, Preconditions.checkNotNull(appComponent.userService(), "Cannot return null from a non-@Nullable component method"));
    JsBaseFragment_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs; both setters must be called before build.
   */
  public static final class Builder {
    private JsModule jsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder jsModule(JsModule jsModule) {
      // A null argument fails here at once, so build only sees null when this setter was never
      // called.
      this.jsModule = Preconditions.checkNotNull(jsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If jsModule() was never called, this throws IllegalStateException whose message starts with
     * JsModule's canonical name; the AppComponent check works the same way.
     */
    public JsComponent build() {
      if (jsModule == null) {
        throw new IllegalStateException(JsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerJsComponent(this);
    }
  }

  /**
   * Adapts AppComponent.gson to a Provider without caching, so every get calls through and rejects
   * a null result.
   */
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

  /**
   * Same adapter pattern for AppComponent.userService, typed as LoginService.
   */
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

  /**
   * Same adapter for AppComponent.repositoryManager, used only by the JSModel factory.
   */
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
}
