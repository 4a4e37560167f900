/*
 * Wires the search-result screen's object graph with Dagger. The Builder requires a
 * SearchResultModule and an AppComponent, and initialize links providers so each receives the
 * providers of its dependencies. Everything supplied by the module, together with the model and
 * the presenter, is wrapped in DoubleCheck, so one component instance hands out the same object on
 * every request. The repository manager, login service and application are instead fetched from
 * the AppComponent on each request. inject then fills the activity's presenter and adapter fields
 * from that shared graph.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import android.app.Application;

import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule;
import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule_ProvideListSearchResultItemFactory;
import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule_ProvideSearchResultModelFactory;
import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule_ProvideSearchResultViewFactory;
import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule_ProvideServiceListAdapterFactory;
import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;
import cn.melsavan.icfw.service_module.mvp.model.SearchResultModel;
import cn.melsavan.icfw.service_module.mvp.model.SearchResultModel_Factory;
import cn.melsavan.icfw.service_module.mvp.presenter.SearchResultPresenter;
import cn.melsavan.icfw.service_module.mvp.presenter.SearchResultPresenter_Factory;
import cn.melsavan.icfw.service_module.mvp.ui.activity.SearchResultActivity;
import cn.melsavan.icfw.service_module.mvp.ui.activity.SearchResultActivity_MembersInjector;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerSearchResultComponent implements SearchResultComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private LoginServiceProvider userServiceProvider;

  private Provider<SearchResultModel> searchResultModelProvider;

  private Provider<SearchResultContract.Model> provideSearchResultModelProvider;

  private Provider<SearchResultContract.View> provideSearchResultViewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<SearchResultPresenter> searchResultPresenterProvider;

  private Provider<List<SearchResultItem>> provideListSearchResultItemProvider;

  private Provider<ServiceListAdapter> provideServiceListAdapterProvider;

  /**
   * Reached only through Builder.build, which has already checked that both inputs are set.
   */
  private DaggerSearchResultComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives provider fields when it is created, so a
   * dependency's provider must be assigned before any provider that uses it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.userServiceProvider = new LoginServiceProvider(builder.appComponent);
    // The concrete model is memoized and then passed to the module, which exposes it as the
    // contract type, also memoized.
    this.searchResultModelProvider =
        DoubleCheck.provider(
            SearchResultModel_Factory.create(
                repositoryManagerProvider, userServiceProvider));
    this.provideSearchResultModelProvider =
        DoubleCheck.provider(
            SearchResultModule_ProvideSearchResultModelFactory.create(
                builder.searchResultModule, searchResultModelProvider));
    this.provideSearchResultViewProvider =
        DoubleCheck.provider(
            SearchResultModule_ProvideSearchResultViewFactory.create(builder.searchResultModule));
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Because the model and view providers are memoized, every presenter request shares a single
    // model and view; the login service and application are re-read from the AppComponent on each
    // call.
    this.searchResultPresenterProvider =
        DoubleCheck.provider(
            SearchResultPresenter_Factory.create(
                provideSearchResultModelProvider,
                provideSearchResultViewProvider,
                userServiceProvider,
                applicationProvider));
    this.provideListSearchResultItemProvider =
        DoubleCheck.provider(
            SearchResultModule_ProvideListSearchResultItemFactory.create(
                builder.searchResultModule));
    // The adapter is built from the memoized item list, so it holds the same list as any other
    // consumer of that provider.
    this.provideServiceListAdapterProvider =
        DoubleCheck.provider(
            SearchResultModule_ProvideServiceListAdapterFactory.create(
                builder.searchResultModule, provideListSearchResultItemProvider));
  }

  @Override
  public void inject(SearchResultActivity activity) {
    injectSearchResultActivity(activity);
  }

  private SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
    // Both base-activity presenter fields receive the same instance, because the DoubleCheck
    // provider returns the object it created first.
    BaseActivity_MembersInjector.injectMPresenter(instance, searchResultPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, searchResultPresenterProvider.get());
    SearchResultActivity_MembersInjector.injectMAdapter(
        instance, provideServiceListAdapterProvider.get());
    return instance;
  }

  /**
   * Both setters reject null at once, and build fails with an IllegalStateException if either
   * value was never set.
   */
  public static final class Builder {
    private SearchResultModule searchResultModule;

    private AppComponent appComponent;

    private Builder() {}

    public SearchResultComponent build() {
      if (searchResultModule == null) {
        throw new IllegalStateException(SearchResultModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchResultComponent(this);
    }

    public Builder searchResultModule(SearchResultModule searchResultModule) {
      this.searchResultModule = Preconditions.checkNotNull(searchResultModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Does no caching: each get asks the AppComponent again and fails with the given message if it
   * returns null.
   */
  private static class LoginServiceProvider implements Provider<LoginService> {
    private final AppComponent appComponent;

    LoginServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the AppComponent on each call with the same null check, so the application is not
   * held beyond the component reference.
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
   * Supplies the model factory's repository manager, fetched from the AppComponent on each call
   * and null-checked.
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
