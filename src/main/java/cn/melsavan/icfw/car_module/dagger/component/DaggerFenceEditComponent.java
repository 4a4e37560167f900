/*
 * Wires the fence-editing and city-list screens and injects them into FenceEditActivity and
 * CityListActivity. A Builder collects a FenceEditModule and an AppComponent, and the private
 * constructor runs initialize, which chains providers so that each module method receives the
 * providers it depends on, with the repository manager pulled from the AppComponent. Seven of the
 * nine providers are wrapped in DoubleCheck, so each of those objects is created once per
 * component and then reused by every injection. Both inject methods hand out the same presenter
 * instance, so the two activities injected through one component share it.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideFenceCityListAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideFenceCityListFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideFenceEditAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideFenceEditviewFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideListFenceDispLayDataFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule_ProvideListFenceModelFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel_Factory;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CityListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CityListActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceEditActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceEditActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CityListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;
import cn.melsavan.icfw.domain.AreaData;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerFenceEditComponent implements FenceEditComponent {
    /**
     * Cached through DoubleCheck in initialize, so every get() in both inject methods returns the
     * one presenter built on first use.
     */
    private Provider<FenceEditPresneter> fenceEditPresneterProvider;

    private DaggerFenceEditComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds at most one list-fence model per component; its first get() asks
     * fenceListModelProvider, which reaches the repository manager through the AppComponent.
     */
    private Provider<CarContract.ListFenceModel> provideListFenceModelProvider;

    /**
     * Left unwrapped, so each get() on it would build a new model, but it is only read through
     * provideListFenceModelProvider, which caches the first result.
     */
    private FenceListModel_Factory fenceListModelProvider;
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<CarContract.FenceEditview> provideFenceEditviewProvider;

    private Provider<List<FenceDispLayData>> provideListFenceDispLayDataProvider;

    private Provider<FenceEditAdapter> provideFenceEditAdapterProvider;

    /**
     * Supplies the List<AreaData> given to CityListActivity and passed to the factory that builds
     * the CityListAdapter.
     */
    private Provider<List<AreaData>> provideFenceCityListAdapterProvider;
    /**
     * Supplies the CityListAdapter, built from the cached area list, so the adapter factory and
     * CityListActivity draw from one list object.
     */
    private Provider<CityListAdapter> provideFenceCityListProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Order matters in this method: Java passes a field's current value, so a provider read
        // here before its own assignment would reach its factory as null.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.fenceListModelProvider = FenceListModel_Factory.create(repositoryManagerProvider);
        this.provideListFenceModelProvider =
                DoubleCheck.provider(FenceEditModule_ProvideListFenceModelFactory.create(builder.fenceEditModule, fenceListModelProvider));
        this.provideFenceEditviewProvider =
                DoubleCheck.provider(FenceEditModule_ProvideFenceEditviewFactory.create(builder.fenceEditModule));
        // The data list is cached, so the adapter factory and the presenter factory below receive
        // the same provider and hence one shared list instance, which the activity also gets in
        // injectFenceEditActivity.
        this.provideListFenceDispLayDataProvider =
                DoubleCheck.provider(FenceEditModule_ProvideListFenceDispLayDataFactory.create(builder.fenceEditModule));
        this.provideFenceEditAdapterProvider =
                DoubleCheck.provider(FenceEditModule_ProvideFenceEditAdapterFactory.create(builder.fenceEditModule,
                        provideListFenceDispLayDataProvider));
        // The presenter depends on all four providers above, so it is built last in this chain;
        // because they are cached, the presenter is given the same model, view, list and adapter
        // that the activity is given.
        this.fenceEditPresneterProvider =
                DoubleCheck.provider(FenceEditPresneter_Factory.create(
                        provideListFenceModelProvider,
                        provideFenceEditviewProvider,
                        provideListFenceDispLayDataProvider,
                        provideFenceEditAdapterProvider));

        // The city-list pair does not depend on the fence chain; the area list is created first so
        // that the adapter factory can be given its provider.
        provideFenceCityListAdapterProvider =
                DoubleCheck.provider(FenceEditModule_ProvideFenceCityListAdapterFactory.create(builder.fenceEditModule));
        this.provideFenceCityListProvider =
                DoubleCheck.provider(FenceEditModule_ProvideFenceCityListFactory.create(builder.fenceEditModule,
                        provideFenceCityListAdapterProvider));

    }

    @Override
    public void inject(FenceEditActivity activity) {
        injectFenceEditActivity(activity);
    }

    @Override
    public void inject(CityListActivity activity) {
        injectCityListActivity(activity);
    }

    /**
     * Sets the presenter through both base-class injectors (the same cached instance both times),
     * then the adapter and the list; since all values come from cached providers, injecting a
     * second FenceEditActivity reuses the same objects.
     */
    private FenceEditActivity injectFenceEditActivity(FenceEditActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, fenceEditPresneterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, fenceEditPresneterProvider.get());
        FenceEditActivity_MembersInjector.injectMAdapter(instance, provideFenceEditAdapterProvider.get());
        FenceEditActivity_MembersInjector.injectMList(instance, provideListFenceDispLayDataProvider.get());

        return instance;
    }

    /**
     * CityListActivity receives the same FenceEditPresneter as FenceEditActivity, plus the area
     * list and the CityListAdapter built from that list.
     */
    private CityListActivity injectCityListActivity(CityListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, fenceEditPresneterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, fenceEditPresneterProvider.get());
        CityListActivity_MembersInjector.injectMList(instance, provideFenceCityListAdapterProvider.get());
        CityListActivity_MembersInjector.injectMAdapter(instance, provideFenceCityListProvider.get());

        return instance;
    }

    public static final class Builder {
        private FenceEditModule fenceEditModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both the module and the AppComponent are required, and a missing one makes build throw
         * IllegalStateException naming its class; each build call creates a separate component
         * with its own caches.
         */
        public FenceEditComponent build() {
            if (fenceEditModule == null) {
                throw new IllegalStateException(FenceEditModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFenceEditComponent(this);
        }

        /**
         * Rejects null at once, since Preconditions.checkNotNull throws NullPointerException; a
         * later call replaces the earlier module.
         */
        public Builder fenceEditModule(FenceEditModule fenceEditModule) {
            this.fenceEditModule = Preconditions.checkNotNull(fenceEditModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.repositoryManager() to a Provider; it caches nothing and asks the
     * AppComponent on every get().
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // A null repository manager fails here with NullPointerException rather than being
            // passed on into the model.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
