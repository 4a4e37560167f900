/*
 * Wires the matching-calibration activity: a demarcated model built from the AppComponent's
 * repository manager, login service and Gson, a demarcated view, and an adapter over a cached
 * MatchingItem list, all injected into MatchingCalibrationActivity. The Builder requires a
 * MatchingCalibrationModule and an AppComponent before build. Model, view, list and adapter
 * providers are DoubleCheck-cached, so each is created once per component. The presenter is not
 * cached: getMatchingCalibrationPresenter builds a new one on every call from the cached model and
 * view.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule;
import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule_ProvideDemarcatedModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule_ProvideDemarcatedViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule_ProvideSetupDeviceItemListFactory;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDemarcatedModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.MatchingCalibrationPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.MatchingCalibrationActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.MatchingCalibrationActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MatchingCalibrationAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;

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

public final class DaggerMatchingCalibrationComponent implements MatchingCalibrationComponent {
    /**
     * Cached; its first get() builds the model via setupDemarcatedModelProvider, and every
     * presenter created by getMatchingCalibrationPresenter shares that model.
     */
    private Provider<SetupContract.SetupDemarcatedModel> provideDemarcatedModelProvider;

    private DaggerMatchingCalibrationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private Provider<SetupContract.SetupDemarcatedView> provideDemarcatedViewProvider;

    /**
     * These three adapters read the AppComponent on every get(); the model factory draws on them
     * only when the cached model provider first needs a model.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private UserServiceProvider userServiceProvider;

    private GsonProvider gsonProvider;

    /**
     * Unwrapped, so each get() would build a new model, but only the cached
     * provideDemarcatedModelProvider reads it.
     */
    private SetupDemarcatedModel_Factory setupDemarcatedModelProvider;

    /**
     * Cached item list; the adapter factory receives this provider, so the adapter is given one
     * list instance per component.
     */
    private Provider<List<MatchingItem>> provideSetupDeviceItemListProvider;

    private Provider<MatchingCalibrationAdapter> provideMatchingCalibrationAdapterProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The three AppComponent adapters must exist before the model factory, since their current
        // field values are passed to it; a provider assigned later would reach it as null.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.userServiceProvider = new UserServiceProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.setupDemarcatedModelProvider =
                SetupDemarcatedModel_Factory.create(repositoryManagerProvider, userServiceProvider, gsonProvider);
        this.provideDemarcatedModelProvider =
                DoubleCheck.provider(MatchingCalibrationModule_ProvideDemarcatedModelFactory.create(builder.matchingCalibrationModule,
                        setupDemarcatedModelProvider));
        this.provideDemarcatedViewProvider =
                DoubleCheck.provider(MatchingCalibrationModule_ProvideDemarcatedViewFactory.create(builder.matchingCalibrationModule));
        this.provideSetupDeviceItemListProvider =
                DoubleCheck.provider(MatchingCalibrationModule_ProvideSetupDeviceItemListFactory.create(builder.matchingCalibrationModule));
        // Needs provideSetupDeviceItemListProvider assigned already, which is why it comes after
        // that line.
        this.provideMatchingCalibrationAdapterProvider =
                DoubleCheck.provider(
                        MatchingCalibrationModule_ProvideMatchingCalibrationAdapterFactory.create(
                                builder.matchingCalibrationModule,
                                provideSetupDeviceItemListProvider));
    }

    @Override
    public void inject(MatchingCalibrationActivity activity) {
        injectMatchingCalibrationActivity(activity);
    }

    /**
     * getMatchingCalibrationPresenter is called once per injector, so the two base-class presenter
     * fields receive two separate presenter objects, though both wrap the same cached model and
     * view; the adapter is the cached one.
     */
    private MatchingCalibrationActivity injectMatchingCalibrationActivity(
            MatchingCalibrationActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getMatchingCalibrationPresenter());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMatchingCalibrationPresenter());
        MatchingCalibrationActivity_MembersInjector.injectMatchingCalibrationAdapter(instance, provideMatchingCalibrationAdapterProvider.get());

        return instance;
    }

    /**
     * Builds a presenter directly with its constructor instead of through a cached provider, so
     * each call returns a new object.
     */
    private MatchingCalibrationPresenter getMatchingCalibrationPresenter() {
        return new MatchingCalibrationPresenter(provideDemarcatedModelProvider.get(), provideDemarcatedViewProvider.get());
    }

    public static final class Builder {
        private MatchingCalibrationModule matchingCalibrationModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException if the module or the AppComponent was never set,
         * checking the module first; each call returns an independent component with its own
         * caches.
         */
        public MatchingCalibrationComponent build() {
            if (matchingCalibrationModule == null) {
                throw new IllegalStateException(MatchingCalibrationModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMatchingCalibrationComponent(this);
        }

        /**
         * Null arguments are rejected at once by Preconditions.checkNotNull, and a second call
         * overwrites the first module.
         */
        public Builder matchingCalibrationModule(MatchingCalibrationModule matchingCalibrationModule) {
            this.matchingCalibrationModule =
                    Preconditions.checkNotNull(matchingCalibrationModule);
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
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Like the other two adapters here, it calls the AppComponent on each get() and throws
     * NullPointerException if that returns null.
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
     * Supplies the AppComponent's Gson to the model factory without caching it here.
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
}
