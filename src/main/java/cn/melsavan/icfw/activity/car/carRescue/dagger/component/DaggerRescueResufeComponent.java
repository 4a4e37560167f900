/*
 * Implements RescueResufeComponent for the RescueCancleCauseActivity screen. From an AppComponent
 * and a RescueRefuseModule it builds a refuse presenter and a CancleCauseSelectAdapter and injects
 * both into that activity. initialize wires five providers in dependency order, with the list of
 * CauseEntity items feeding the adapter provider. Every module-backed provider is memoized, so
 * within one component the model, view, list and adapter are each made once. The list handed to
 * the adapter factory is therefore the cached one.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.component;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule_ProvideAdapterFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule_ProvideListdataFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule_ProvideModelFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueRefuseModule_ProvideViewFactory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel_Factory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueRefusePresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueCancleCauseActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueCancleCauseActivity_MembersInjector;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.CauseEntity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerRescueResufeComponent implements RescueResufeComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private RescueModel_Factory rescueModelProvider;

  private Provider<RescueContract.RescueModel> provideModelProvider;

  private Provider<RescueContract.RescueRefuseView> provideViewProvider;

  /**
   * Cached list of CauseEntity items; the adapter provider reads from it, so the list is resolved
   * before the adapter is built.
   */
  private Provider<List<CauseEntity>> provideListdataProvider;

  /**
   * Built by the module from the list provider, then cached, so repeated injections receive the
   * same adapter object.
   */
  private Provider<CancleCauseSelectAdapter> provideAdapterProvider;

  private DaggerRescueResufeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, while the model and view inside it come from cached
   * providers and repeat.
   */
  private CarRescueRefusePresenter getCarRescueRefusePresenter() {
    return new CarRescueRefusePresenter(provideModelProvider.get(), provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    // This component holds its own factory instance over its own repository provider.
    this.rescueModelProvider = RescueModel_Factory.create(repositoryManagerProvider);

    this.provideModelProvider =
        DoubleCheck.provider(
            RescueRefuseModule_ProvideModelFactory.create(
                builder.rescueRefuseModule, rescueModelProvider));

    this.provideViewProvider =
        DoubleCheck.provider(
            RescueRefuseModule_ProvideViewFactory.create(builder.rescueRefuseModule));

    // Must be assigned before provideAdapterProvider, which captures this reference when created.
    // Swapping the two would hand the adapter factory null.
    this.provideListdataProvider =
        DoubleCheck.provider(
            RescueRefuseModule_ProvideListdataFactory.create(builder.rescueRefuseModule));

    // DoubleCheck caches the adapter, so the module's adapter method runs at most once per
    // component instance.
    this.provideAdapterProvider =
        DoubleCheck.provider(
            RescueRefuseModule_ProvideAdapterFactory.create(
                builder.rescueRefuseModule, provideListdataProvider));
  }

  @Override
  public void inject(RescueCancleCauseActivity activity) {
    injectRescueCancleCauseActivity(activity);
  }

  private RescueCancleCauseActivity injectRescueCancleCauseActivity(
      RescueCancleCauseActivity instance) {
    // Two injector calls mean two presenter objects sharing one model and view. The adapter field
    // is filled last, from its cached provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarRescueRefusePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarRescueRefusePresenter());
    RescueCancleCauseActivity_MembersInjector.injectAdapter(
        instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RescueRefuseModule rescueRefuseModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so with both missing the message names
     * RescueRefuseModule.
     */
    public RescueResufeComponent build() {
      if (rescueRefuseModule == null) {
        throw new IllegalStateException(
            RescueRefuseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRescueResufeComponent(this);
    }

    public Builder rescueRefuseModule(RescueRefuseModule rescueRefuseModule) {
      // A null module throws NullPointerException here rather than later in build.
      this.rescueRefuseModule = Preconditions.checkNotNull(rescueRefuseModule);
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
      // Each get asks the AppComponent anew and throws NullPointerException with this message if
      // it returns null.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
