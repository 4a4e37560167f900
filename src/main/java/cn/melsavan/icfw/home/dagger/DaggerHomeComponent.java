/*
 * Builds the home tab's object graph: initialize chains providers from the app's repository
 * manager through the home model and the module's view into the presenter, and inject hands that
 * presenter to a HomeFragment. A Builder must receive both the module and the AppComponent before
 * the component exists.
 */
package cn.melsavan.icfw.home.dagger;

import cn.melsavan.icfw.home.mvp.HomeContract;
import cn.melsavan.icfw.home.mvp.HomePresenter;
import cn.melsavan.icfw.home.mvp.HomePresenter_Factory;
import cn.melsavan.icfw.home.mvp.model.HomeModel_Factory;
import cn.melsavan.icfw.home.mvp.ui.HomeFragment;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the home tab from a HomeModule and the app-wide AppComponent. The model, the view and the
 * presenter are made once per component.
 */
@SuppressWarnings("unchecked")
public final class DaggerHomeComponent implements HomeComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private HomeModel_Factory homeModelProvider;

  private Provider<HomeContract.HomeModel> provideHomeModelProvider;

  private Provider<HomeContract.HomeView> provideHomeViewProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are created in dependency order, each taking the ones above it. Nothing is built
    // here; objects appear on the first get.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.homeModelProvider = HomeModel_Factory.create(repositoryManagerProvider);
    this.provideHomeModelProvider =
        DoubleCheck.provider(HomeModule_ProvideHomeModelFactory.create(builder.homeModule, homeModelProvider));
    this.provideHomeViewProvider =
        DoubleCheck.provider(HomeModule_ProvideHomeViewFactory.create(builder.homeModule));
    // DoubleCheck caches the first result, so every inject on this component gets the same
    // presenter over the same model and view.
    this.homePresenterProvider =
        DoubleCheck.provider(HomePresenter_Factory.create(provideHomeModelProvider, provideHomeViewProvider));
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public HomeComponent build() {
      // Both checks run at build time, so a missing dependency fails here rather than at the first
      // injection.
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // checkNotNull throws at once on a null module, so build's null check only catches a setter
      // that was never called.
      this.homeModule = Preconditions.checkNotNull(homeModule);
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
      // Asks AppComponent on every get. A null result throws NullPointerException with this
      // message instead of flowing into the model.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
