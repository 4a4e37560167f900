/*
 * Wires the login module's screens to their presenters. A Builder collects a LoginModule and the
 * app-wide AppComponent, and initialize chains providers: repository manager to LoginModel to the
 * module's model binding, plus the module's view binding and the Application, feeding into
 * LoginPresenter and AppInitPresenter. The model, the view and these two presenters sit behind
 * DoubleCheck, so each component instance hands out one of each, while a ChangePasswordPresenter
 * is built afresh per request. Each public inject call forwards to a private helper that sets the
 * screen's presenter fields and, for some screens, a user service taken from AppComponent.
 */
package cn.melsavan.module_login.dagger.component;

import android.app.Application;

import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.dagger.module.LoginModule_ProvideLoginModelFactory;
import cn.melsavan.module_login.dagger.module.LoginModule_ProvideLoginViewFactory;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.LoginModel_Factory;
import cn.melsavan.module_login.mvp.presenter.AppInitPresenter;
import cn.melsavan.module_login.mvp.presenter.AppInitPresenter_Factory;
import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter;
import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter_Factory;
import cn.melsavan.module_login.mvp.presenter.LoginPresenter;
import cn.melsavan.module_login.mvp.presenter.LoginPresenter_Factory;
import cn.melsavan.module_login.mvp.presenter.PhoneValidPresenter_MembersInjector;
import cn.melsavan.module_login.mvp.ui.activity.ChangePasswordActivity;
import cn.melsavan.module_login.mvp.ui.activity.GetPasswordActivity;
import cn.melsavan.module_login.mvp.ui.activity.GetPasswordStepTwoActivity;
import cn.melsavan.module_login.mvp.ui.activity.GuideActivity;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity_MembersInjector;
import cn.melsavan.module_login.mvp.ui.activity.LogoSplashActivity;
import cn.melsavan.module_login.mvp.ui.activity.LogoSplashActivity_MembersInjector;
import cn.melsavan.module_login.mvp.ui.activity.ShortcutLoginActivity;
import cn.melsavan.module_login.mvp.ui.frament.LogoutFragment;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Kept for the inject helpers, which read userService() and application() from it at injection
     * time rather than through a provider.
     */
    private AppComponent appComponent;

    /**
     * Asks AppComponent for the Application on every get; feeds both presenter factories.
     */
    private ApplicationProvider applicationProvider;

    /**
     * Cached, so GuideActivity and LogoSplashActivity injected by the same component share one
     * AppInitPresenter.
     */
    private Provider<AppInitPresenter> appInitPresenterProvider;

    /**
     * Not cached itself, but read only by the cached model binding below, so its get runs at most
     * once per component.
     */
    private LoginModel_Factory loginModelProvider;

    /**
     * Cached model shared by LoginPresenter, AppInitPresenter and every ChangePasswordPresenter of
     * this component.
     */
    private Provider<LoginContract.Model> provideLoginModelProvider;

    /**
     * Cached, so the two presenter fields set on LoginActivity or ShortcutLoginActivity hold the
     * very same instance, and LogoutFragment gets it too when injected by the same component.
     */
    private Provider<LoginPresenter> loginPresenterProvider;

    /**
     * Defers to AppComponent.repositoryManager() on each get.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * Cached view binding, shared by every presenter this component builds.
     */
    private Provider<LoginContract.View> provideLoginViewProvider;

    /**
     * Reached only through Builder.build, which has already checked that the module and the
     * AppComponent are both set, so initialize reads them without further checks.
     */
    private DaggerLoginComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new presenter on every call from the cached model and view, then sets its
     * application field. The activity helpers below call this twice, so their two presenter fields
     * receive two distinct presenters, both backed by the same model and view.
     */
    private ChangePasswordPresenter getChangePasswordPresenter() {
        return injectChangePasswordPresenter(
                ChangePasswordPresenter_Factory.newChangePasswordPresenter(
                        provideLoginModelProvider.get(), provideLoginViewProvider.get()));
    }

    /**
     * Order matters: each provider is built from ones created above it, so the repository manager
     * must exist before the LoginModel factory, and the model, view and Application providers
     * before the two presenters. Nothing is fetched here; objects are made on the first get.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.loginModelProvider =
                LoginModel_Factory.create(
                        repositoryManagerProvider);
        this.provideLoginModelProvider =
                DoubleCheck.provider(
                        LoginModule_ProvideLoginModelFactory.create(builder.loginModule, loginModelProvider));
        this.provideLoginViewProvider =
                DoubleCheck.provider(
                        LoginModule_ProvideLoginViewFactory.create(builder.loginModule));
        this.applicationProvider =
                new ApplicationProvider(builder.appComponent);
        this.loginPresenterProvider =
                DoubleCheck.provider(
                        LoginPresenter_Factory.create(
                                provideLoginModelProvider,
                                provideLoginViewProvider,
                                applicationProvider));
        // Stored for the inject helpers; the provider chain above takes the AppComponent straight
        // from the builder.
        this.appComponent = builder.appComponent;
        this.appInitPresenterProvider =
                DoubleCheck.provider(
                        AppInitPresenter_Factory.create(
                                provideLoginModelProvider,
                                provideLoginViewProvider,
                                applicationProvider));
    }

    /**
     * Each inject overload forwards to its helper and drops the returned instance.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(GetPasswordActivity getPasswordActivity) {
        injectGetPasswordActivity(getPasswordActivity);
    }

    @Override
    public void inject(ShortcutLoginActivity shortcutLoginActivity) {
        injectShortcutLoginActivity(shortcutLoginActivity);
    }

    @Override
    public void inject(GuideActivity guideActivity) {
        injectGuideActivity(guideActivity);
    }

    @Override
    public void inject(LogoSplashActivity logoSplashActivity) {
        injectLogoSplashActivity(logoSplashActivity);
    }

    @Override
    public void inject(GetPasswordStepTwoActivity getPasswordStepTwoActivity) {
        injectGetPasswordStepTwoActivity(getPasswordStepTwoActivity);
    }

    @Override
    public void inject(LogoutFragment logoutFragment) {
        injectLogoutFragment(logoutFragment);
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
        injectChangePasswordActivity(changePasswordActivity);
    }

    /**
     * Sets the same cached LoginPresenter into both the base-class and LmkjBaseActivity presenter
     * fields, then the user service. A null userService() throws NullPointerException with the
     * message shown, after the presenters are already set.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
        LoginActivity_MembersInjector.injectService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.userService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets the application field declared for PhoneValidPresenter; fails with NullPointerException
     * if AppComponent returns no Application.
     */
    private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
        PhoneValidPresenter_MembersInjector.injectApp(
                instance,
                Preconditions.checkNotNull(
                        appComponent.application(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GetPasswordActivity injectGetPasswordActivity(GetPasswordActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        return instance;
    }

    /**
     * Same presenter wiring as LoginActivity, without the user service.
     */
    private ShortcutLoginActivity injectShortcutLoginActivity(ShortcutLoginActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
        return instance;
    }

    /**
     * GuideActivity and LogoSplashActivity both take the cached AppInitPresenter.
     */
    private GuideActivity injectGuideActivity(GuideActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, appInitPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, appInitPresenterProvider.get());
        return instance;
    }

    /**
     * Sets only the base-class presenter field, then the user service, with the same null check as
     * LoginActivity.
     */
    private LogoSplashActivity injectLogoSplashActivity(LogoSplashActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, appInitPresenterProvider.get());
        LogoSplashActivity_MembersInjector.injectService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.userService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private GetPasswordStepTwoActivity injectGetPasswordStepTwoActivity(GetPasswordStepTwoActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        return instance;
    }

    /**
     * The fragment takes the cached LoginPresenter through the fragment base class's single
     * presenter field.
     */
    private LogoutFragment injectLogoutFragment(LogoutFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
        return instance;
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getChangePasswordPresenter());
        return instance;
    }

    /**
     * Adapts AppComponent.application() to a Provider so the presenter factories can take it; it
     * caches nothing and asks the component on every get.
     */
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

    /**
     * Same adapter for the repository manager; a null result throws NullPointerException before
     * reaching LoginModel.
     */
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

    /**
     * Both setters must be called, in any order, before build; calling one again replaces its
     * value.
     */
    public static final class Builder {
        private LoginModule loginModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming the missing class, for example
         * "com.melsavan.frame.di.component.AppComponent must be set". Each successful call returns
         * a new component with its own cached instances.
         */
        public LoginComponent build() {
            if (loginModule == null) {
                throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoginComponent(this);
        }

        public Builder loginModule(LoginModule loginModule) {
            // Rejects null at once with NullPointerException, so build's checks only catch a
            // setter that was never called.
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
