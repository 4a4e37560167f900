/*
 * Wires the fence-list screen: it builds a presenter from a cached list-fence model and view, plus
 * a FenceRecyclerAdapter over a cached fence list, and injects them into FenceListActivity. The
 * Builder requires a FenceListModule and an AppComponent, and the AppComponent supplies the
 * repository manager that the model is built with. initialize creates each provider before the
 * ones that take it, and DoubleCheck wrapping means each wrapped object is built once per
 * component and then reused.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.FenceListModule;
import cn.melsavan.icfw.car_module.dagger.module.FenceListModule_ProvideFenceRecyclerAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceListModule_ProvideListFenceFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceListModule_ProvideListFenceModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.FenceListModule_ProvideListFenceViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel_Factory;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceListPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceListPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceRecyclerAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerFenceListComponent implements FenceListComponent {
    /**
     * Cached, so both presenter injections in injectFenceListActivity receive one instance.
     */
    private Provider<FenceListPresenter> fenceListPresenterProvider;

    private DaggerFenceListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private Provider<CarContract.ListFenceModel> provideListFenceModelProvider;

    /**
     * Unwrapped model factory, read only through the cached provideListFenceModelProvider, so one
     * model results per component.
     */
    private FenceListModel_Factory fenceListModelProvider;
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<CarContract.ListFenceView> provideListFenceViewProvider;

    private Provider<FenceRecyclerAdapter> provideFenceRecyclerAdapterProvider;

    /**
     * The same cached fence list goes to the recycler adapter factory and to the activity's fence
     * list field.
     */
    private Provider<List<Fence>> provideListFenceProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The model chain comes first: repository manager, then model factory, then the cached
        // model provider, each needing the previous one to be assigned already.
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.fenceListModelProvider = FenceListModel_Factory.create(repositoryManagerProvider);
        this.provideListFenceModelProvider =
                DoubleCheck.provider(FenceListModule_ProvideListFenceModelFactory.create(builder.fenceListModule, fenceListModelProvider));
        this.provideListFenceViewProvider =
                DoubleCheck.provider(FenceListModule_ProvideListFenceViewFactory.create(builder.fenceListModule));
        // The presenter takes only the model and the view; the fence list and adapter are not
        // passed to it, so they can be set up after it.
        this.fenceListPresenterProvider =
                DoubleCheck.provider(FenceListPresenter_Factory.create(
                        provideListFenceModelProvider,
                        provideListFenceViewProvider));
        this.provideListFenceProvider =
                DoubleCheck.provider(FenceListModule_ProvideListFenceFactory.create(builder.fenceListModule));
        // Must follow the assignment of provideListFenceProvider, since its current value is
        // passed here; placed before it, the adapter factory would receive null.
        this.provideFenceRecyclerAdapterProvider =
                DoubleCheck.provider(FenceListModule_ProvideFenceRecyclerAdapterFactory.create(builder.fenceListModule,
                        provideListFenceProvider));
    }

    @Override
    public void inject(FenceListActivity activity) {
        injectFenceListActivity(activity);
    }

    /**
     * Sets the presenter through both base-class injectors, then the adapter and the fence list;
     * since both come from cached providers, the list the activity holds is the instance passed to
     * the adapter factory.
     */
    private FenceListActivity injectFenceListActivity(FenceListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, fenceListPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, fenceListPresenterProvider.get());
        FenceListActivity_MembersInjector.injectMAdapter(instance, provideFenceRecyclerAdapterProvider.get());
        FenceListActivity_MembersInjector.injectFenceList(instance, provideListFenceProvider.get());

        return instance;
    }

    public static final class Builder {
        private FenceListModule fenceListModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the first missing dependency, checking the module
         * before the AppComponent; each call yields a fresh component with its own caches.
         */
        public FenceListComponent build() {
            if (fenceListModule == null) {
                throw new IllegalStateException(FenceListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFenceListComponent(this);
        }

        /**
         * Null is rejected immediately with NullPointerException, and calling again replaces the
         * module.
         */
        public Builder fenceListModule(FenceListModule fenceListModule) {
            this.fenceListModule = Preconditions.checkNotNull(fenceListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Asks the AppComponent on every get() and caches nothing; a null repository manager raises
     * NullPointerException with the message below.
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
