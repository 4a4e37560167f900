/*
 * Assembles the dependencies for the car trouble-check screen and injects them into a
 * CarTroubleCheckActivity. The Builder requires a CarTroubleCheckModule and an AppComponent.
 * initialize then builds cached providers for the map model, the check view, a string list, a list
 * of check items built from that list, and a track-list adapter built from those items. inject
 * gives the activity its presenters, the app's user service, both lists and the adapter. Unlike
 * the model and view, the CarCheckPresenter is not behind a cached provider and is constructed
 * anew on each request.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule_ProvideCarCheckListItemFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule_ProvideCarSelectAryViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule_ProvideCarTrackListAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule_ProvideControlModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule_ProvideListItemFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarTrackListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarTroubleCheckComponent implements CarTroubleCheckComponent {
  /**
   * This is a plain factory without DoubleCheck, so each get builds a new model. It is only read
   * through provideControlModelProvider, which caches the first result.
   */
  private CarHomeMapModel_Factory carHomeMapModelProvider;

  private Provider<CarContract.CarHomeMapModel> provideControlModelProvider;

  private Provider<CarContract.CarCheckView> provideCarSelectAryViewProvider;

  private Provider<List<String>> provideListItemProvider;

  private Provider<List<CarCheckListItem>> provideCarCheckListItemProvider;

  private Provider<CarTrackListAdapter> provideCarTrackListAdapterProvider;

  private AppComponent appComponent;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerCarTroubleCheckComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh presenter on each call. Because the model and view providers are cached, every
   * presenter gets the same model and view objects.
   */
  private CarCheckPresenter getCarCheckPresenter() {
    return new CarCheckPresenter(provideControlModelProvider.get(), provideCarSelectAryViewProvider.get());
  }

  /**
   * Providers are created in dependency order: the list-item provider comes before the check-item
   * provider that consumes it, and that comes before the adapter provider.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.carHomeMapModelProvider = CarHomeMapModel_Factory.create(repositoryManagerProvider);
    this.provideControlModelProvider = DoubleCheck.provider(CarTroubleCheckModule_ProvideControlModelFactory.create(builder.carTroubleCheckModule, carHomeMapModelProvider));
    this.provideCarSelectAryViewProvider = DoubleCheck.provider(CarTroubleCheckModule_ProvideCarSelectAryViewFactory.create(builder.carTroubleCheckModule));
    this.appComponent = builder.appComponent;
    this.provideListItemProvider = DoubleCheck.provider(CarTroubleCheckModule_ProvideListItemFactory.create(builder.carTroubleCheckModule));
    this.provideCarCheckListItemProvider = DoubleCheck.provider(CarTroubleCheckModule_ProvideCarCheckListItemFactory.create(builder.carTroubleCheckModule, provideListItemProvider));
    this.provideCarTrackListAdapterProvider = DoubleCheck.provider(CarTroubleCheckModule_ProvideCarTrackListAdapterFactory.create(builder.carTroubleCheckModule, provideCarCheckListItemProvider));
  }

  @Override
  public void inject(CarTroubleCheckActivity activity) {
    injectCarTroubleCheckActivity(activity);
  }

  private CarTroubleCheckActivity injectCarTroubleCheckActivity(CarTroubleCheckActivity instance) {
    // getCarCheckPresenter is called twice, so the two base-class presenter fields hold two
    // separate presenter instances that share one model and one view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarCheckPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarCheckPresenter());
    // The user service is read from the app component at inject time. A null return throws
    // NullPointerException.
    CarTroubleCheckActivity_MembersInjector.injectMService(instance, Preconditions.checkNotNull(appComponent.userService(), "Cannot return null from a non-@Nullable component method"));
    // This cached check-item list is the same object the adapter provider was created from. The
    // string list injected next is the same one that was passed to the module when the check items
    // were created.
    CarTroubleCheckActivity_MembersInjector.injectMDataList(instance, provideCarCheckListItemProvider.get());
    CarTroubleCheckActivity_MembersInjector.injectItems(instance, provideListItemProvider.get());
    CarTroubleCheckActivity_MembersInjector.injectMAdapter(instance, provideCarTrackListAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CarTroubleCheckModule carTroubleCheckModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming whichever required input was not set, and checks the
     * module first.
     */
    public CarTroubleCheckComponent build() {
      if (carTroubleCheckModule == null) {
        throw new IllegalStateException(CarTroubleCheckModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarTroubleCheckComponent(this);
    }

    public Builder carTroubleCheckModule(CarTroubleCheckModule carTroubleCheckModule) {
      // Rejects null immediately with NullPointerException.
      this.carTroubleCheckModule = Preconditions.checkNotNull(carTroubleCheckModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Bridges the app component's repositoryManager to a Provider. It is called only when the model
   * factory asks for it, and a null result throws NullPointerException.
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
