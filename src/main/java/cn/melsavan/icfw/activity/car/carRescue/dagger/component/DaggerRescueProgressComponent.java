/*
 * Implements RescueProgressComponent. From an AppComponent and a RescueProgressModule it builds
 * the presenter and list adapter for the rescue progress screen and injects them into
 * RescueProgressActivity. The Builder requires both inputs. initialize wires the repository
 * manager into this component's own model factory, then into the module's provider methods, and
 * injection reads from those providers. The model, view and adapter providers are memoized, so one
 * component instance hands out a single instance of each however often injection runs.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.component;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueProgressModule;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueProgressModule_ProvideSecurityAdapterFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueProgressModule_ProvideUserModelFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueProgressModule_ProvideViewFactory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel_Factory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueProgressPresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueProgressActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueProgressActivity_MembersInjector;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueProgressAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerRescueProgressComponent implements RescueProgressComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private RescueModel_Factory rescueModelProvider;

  /**
   * Despite its name, this supplies RescueContract.RescueModel, built by the module from
   * rescueModelProvider.
   */
  private Provider<RescueContract.RescueModel> provideUserModelProvider;

  private Provider<RescueContract.RescueProgressView> provideViewProvider;

  /**
   * Cached provider of the adapter that injectMAdapter places on the activity. The module builds
   * it with no other provider as input.
   */
  private Provider<RescueProgressAdapter> provideSecurityAdapterProvider;

  private DaggerRescueProgressComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter per call. Its model and view come from cached providers, so they are the same
   * objects on every call.
   */
  private CarRescueProgressPresenter getCarRescueProgressPresenter() {
    return new CarRescueProgressPresenter(
        provideUserModelProvider.get(), provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    // This component keeps its own factory instance, created from the repository provider assigned
    // just above.
    this.rescueModelProvider = RescueModel_Factory.create(repositoryManagerProvider);

    // Must come after rescueModelProvider, which it takes as input. DoubleCheck then holds on to
    // the first model it returns.
    this.provideUserModelProvider =
        DoubleCheck.provider(
            RescueProgressModule_ProvideUserModelFactory.create(
                builder.rescueProgressModule, rescueModelProvider));

    this.provideViewProvider =
        DoubleCheck.provider(RescueProgressModule_ProvideViewFactory.create(builder.rescueProgressModule));

    // Depends only on the module, so its place after the other providers is not required.
    this.provideSecurityAdapterProvider =
        DoubleCheck.provider(
            RescueProgressModule_ProvideSecurityAdapterFactory.create(builder.rescueProgressModule));
  }

  @Override
  public void inject(RescueProgressActivity activity) {
    injectRescueProgressActivity(activity);
  }

  private RescueProgressActivity injectRescueProgressActivity(
      RescueProgressActivity instance) {
    // Two injector calls yield two presenter objects over one shared model and view. The adapter
    // is injected last, from its own cached provider.
    BaseActivity_MembersInjector.injectMPresenter(
        instance, getCarRescueProgressPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, getCarRescueProgressPresenter());
    RescueProgressActivity_MembersInjector.injectMAdapter(
        instance, provideSecurityAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RescueProgressModule rescueProgressModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither input was set the exception message names
     * RescueProgressModule, not AppComponent.
     */
    public RescueProgressComponent build() {
      if (rescueProgressModule == null) {
        throw new IllegalStateException(
            RescueProgressModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRescueProgressComponent(this);
    }

    public Builder rescueProgressModule(RescueProgressModule rescueProgressModule) {
      // A null argument throws NullPointerException here, before build ever runs.
      this.rescueProgressModule = Preconditions.checkNotNull(rescueProgressModule);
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
      // Each get queries the AppComponent again and throws NullPointerException with this message
      // if it returns null.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
