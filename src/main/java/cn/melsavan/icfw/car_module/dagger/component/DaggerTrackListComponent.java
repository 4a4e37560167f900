/*
 * Builds the presenter for TrackListActivity and injects it. The Builder requires a
 * TrackListModule and an AppComponent, but only the repository manager is pulled from
 * AppComponent. It feeds TrackModel, which the module turns into the list-track model; the module
 * also supplies the view. Unlike the setup components, the presenter itself sits behind
 * DoubleCheck, so one component hands the same TrackListPresenter to every caller.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.TrackListModule;
import cn.melsavan.icfw.car_module.dagger.module.TrackListModule_ProvideListTrackModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.TrackListModule_ProvideListTrackViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.TrackModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.TrackListPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.TrackListPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TrackListActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTrackListComponent implements TrackListComponent {
  private com_melsavan_frame_di_component_AppComponent_repositoryManager
      repositoryManagerProvider;

  /**
   * The only input is the repository adapter. The result feeds the module's model binding below.
   */
  private TrackModel_Factory trackModelProvider;

  private Provider<CarContract.ListTrackModel> provideListTrackModelProvider;

  private Provider<CarContract.ListTrackView> provideListTrackViewProvider;

  /**
   * Scoped presenter: built on the first get from the cached model and view, then reused for the
   * life of this component.
   */
  private Provider<TrackListPresenter> trackListPresenterProvider;

  private DaggerTrackListComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Created first because TrackModel_Factory.create below takes it. Each later step takes the
    // provider built just before it, so this order must hold.
    this.repositoryManagerProvider =
        new com_melsavan_frame_di_component_AppComponent_repositoryManager(builder.appComponent);

    this.trackModelProvider = TrackModel_Factory.create(repositoryManagerProvider);

    this.provideListTrackModelProvider =
        DoubleCheck.provider(
            TrackListModule_ProvideListTrackModelFactory.create(
                builder.trackListModule, trackModelProvider));

    this.provideListTrackViewProvider =
        DoubleCheck.provider(
            TrackListModule_ProvideListTrackViewFactory.create(builder.trackListModule));

    // The presenter factory receives providers rather than instances. DoubleCheck then keeps the
    // first presenter it builds.
    this.trackListPresenterProvider =
        DoubleCheck.provider(
            TrackListPresenter_Factory.create(
                provideListTrackModelProvider, provideListTrackViewProvider));
  }

  @Override
  public void inject(TrackListActivity activity) {
    injectTrackListActivity(activity);
  }

  private TrackListActivity injectTrackListActivity(TrackListActivity instance) {
    // trackListPresenterProvider is cached, so both injectors receive the identical presenter
    // object.
    BaseActivity_MembersInjector.<TrackListPresenter>injectMPresenter(
        instance, trackListPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.<TrackListPresenter>injectMPresenter(
        instance, trackListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private TrackListModule trackListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first dependency not yet set, checking the module
     * before AppComponent.
     */
    public TrackListComponent build() {
      if (trackListModule == null) {
        throw new IllegalStateException(TrackListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrackListComponent(this);
    }

    public Builder trackListModule(TrackListModule trackListModule) {
      this.trackListModule = Preconditions.checkNotNull(trackListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_melsavan_frame_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_melsavan_frame_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Asks AppComponent on every call. A null result becomes a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
