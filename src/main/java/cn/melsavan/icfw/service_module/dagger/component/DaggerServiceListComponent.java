/*
 * Wires the service-list screen's object graph with Dagger from a ServiceListModule and an
 * AppComponent. Unlike the module outputs, the presenter is not memoized: each
 * getServiceListPresenter call builds a new one from the shared memoized model and view, then sets
 * its application field. inject fills the activity's two presenter fields, its adapter and its
 * item list, with the adapter and the list drawing on one memoized list.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule;
import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule_ProvideListSearchResultItemFactory;
import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule_ProvideListServiceModelFactory;
import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule_ProvideListServiceViewFactory;
import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule_ProvideServiceListAdapterFactory;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceListModel_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceListPresenter;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceListPresenter_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceListPresenter_MembersInjector;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceListActivity;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceListActivity_MembersInjector;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerServiceListComponent implements ServiceListComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Left unwrapped because its only consumer, the memoized module model provider, calls it at most
   * once.
   */
  private ServiceListModel_Factory serviceListModelProvider;

  private Provider<ServiceContract.ListServiceModel> provideListServiceModelProvider;

  private Provider<ServiceContract.ListServiceView> provideListServiceViewProvider;

  /**
   * Held directly instead of through a provider class, since only injectServiceListPresenter reads
   * from it.
   */
  private AppComponent appComponent;

  private Provider<List<SearchResultItem>> provideListSearchResultItemProvider;

  private Provider<ServiceListAdapter> provideServiceListAdapterProvider;

  private DaggerServiceListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call: construction takes the memoized model and view, and the
   * application is injected afterwards.
   */
  private ServiceListPresenter getServiceListPresenter() {
    return injectServiceListPresenter(
        ServiceListPresenter_Factory.newServiceListPresenter(
            provideListServiceModelProvider.get(), provideListServiceViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.serviceListModelProvider = ServiceListModel_Factory.create(repositoryManagerProvider);
    this.provideListServiceModelProvider =
        DoubleCheck.provider(
            ServiceListModule_ProvideListServiceModelFactory.create(
                builder.serviceListModule, serviceListModelProvider));
    this.provideListServiceViewProvider =
        DoubleCheck.provider(
            ServiceListModule_ProvideListServiceViewFactory.create(builder.serviceListModule));
    // Must be assigned before any presenter is built, because injectServiceListPresenter reads
    // this field.
    this.appComponent = builder.appComponent;
    this.provideListSearchResultItemProvider =
        DoubleCheck.provider(
            ServiceListModule_ProvideListSearchResultItemFactory.create(
                builder.serviceListModule));
    // The adapter receives the memoized item-list provider, so the list it holds is the one later
    // injected into the activity's items field.
    this.provideServiceListAdapterProvider =
        DoubleCheck.provider(
            ServiceListModule_ProvideServiceListAdapterFactory.create(
                builder.serviceListModule, provideListSearchResultItemProvider));
  }

  @Override
  public void inject(ServiceListActivity activity) {
    injectServiceListActivity(activity);
  }

  private ServiceListPresenter injectServiceListPresenter(ServiceListPresenter instance) {
    // The application comes straight from the AppComponent each time and fails with the given
    // message if it is null.
    ServiceListPresenter_MembersInjector.injectApp(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ServiceListActivity injectServiceListActivity(ServiceListActivity instance) {
    // Each of the two presenter fields gets its own presenter instance, but both share the same
    // model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getServiceListPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getServiceListPresenter());
    ServiceListActivity_MembersInjector.injectMAdapter(
        instance, provideServiceListAdapterProvider.get());
    // The same list instance the adapter was built with, so changes the activity makes to it are
    // visible to the adapter.
    ServiceListActivity_MembersInjector.injectItems(
        instance, provideListSearchResultItemProvider.get());
    return instance;
  }

  /**
   * Both setters reject null immediately, and build throws IllegalStateException if either was
   * never supplied.
   */
  public static final class Builder {
    private ServiceListModule serviceListModule;

    private AppComponent appComponent;

    private Builder() {}

    public ServiceListComponent build() {
      if (serviceListModule == null) {
        throw new IllegalStateException(ServiceListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceListComponent(this);
    }

    public Builder serviceListModule(ServiceListModule serviceListModule) {
      this.serviceListModule = Preconditions.checkNotNull(serviceListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Fetches the repository manager from the AppComponent on each get, with no caching, and fails
   * with the given message on null.
   */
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
}
