/*
 * Wires and injects the object graph for CarDrivingRecordActivity. The Builder requires a
 * CarDrivingRecordModule and an AppComponent. initialize() chains providers from the repository
 * manager to the model factory, then to the module's model, view, record-list and adapter
 * providers, each wrapped in DoubleCheck so one component yields one of each. AppComponent is used
 * only through the repository manager provider. inject() gives the activity presenters built from
 * those scoped pieces, along with the shared list and adapter.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule;
import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarDrivingRecordModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarDrivingRecordPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarDrivingRecordActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarDrivingRecordActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Can be created only through Builder.build(), because the constructor is private.
 */
public final class DaggerCarDrivingRecordComponent implements CarDrivingRecordComponent {
  private Provider<CarContract.CarDrivingRecordView> provideCarDrivingRecordViewProvider;
  /**
   * This single memoized provider serves both mDataList and the adapter factory, so any list they
   * take from it is the same List object.
   */
  private Provider<List<DrivingRecoderItem>> provideDrivingRecoderItemListProvider;
  private Provider<CarContract.CarDrivingRecordModel> provideCarDrivingRecordModelProvider;
  private Provider<DriveRecoderAdapter> provideDriveRecoderAdapterProvider;
  /**
   * Wraps builder.appComponent; this component stores no other reference to AppComponent.
   */
  private RepositoryManagerProvider repositoryManagerProvider;
  private CarDrivingRecordModel_Factory carDrivingRecordModelProvider;

  private DaggerCarDrivingRecordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call and does not cache it, combining the component's one
   * model with its one view.
   */
  private CarDrivingRecordPresenter getCarDrivingRecordPresenter() {
    return new CarDrivingRecordPresenter(
        provideCarDrivingRecordModelProvider.get(), provideCarDrivingRecordViewProvider.get());
  }

  /**
   * Providers are assigned in dependency order, because each factory is given the fields already
   * set. In particular, the item list must precede the adapter, or the adapter factory would
   * receive null.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    this.carDrivingRecordModelProvider =
        CarDrivingRecordModel_Factory.create(repositoryManagerProvider);

    // DoubleCheck calls the module once, on the first get(), and returns that model afterwards
    // from any thread.
    this.provideCarDrivingRecordModelProvider =
        DoubleCheck.provider(
            CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory.create(
                builder.carDrivingRecordModule, carDrivingRecordModelProvider));

    this.provideCarDrivingRecordViewProvider =
        DoubleCheck.provider(
            CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory.create(
                builder.carDrivingRecordModule));

    // This provider is scoped, so its first get() fixes the list for the lifetime of this
    // component.
    this.provideDrivingRecoderItemListProvider =
        DoubleCheck.provider(
            CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory.create(
                builder.carDrivingRecordModule));

    // The adapter factory receives the memoized list provider rather than a list, so it can obtain
    // that list lazily when the adapter is first requested.
    this.provideDriveRecoderAdapterProvider =
        DoubleCheck.provider(
            CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory.create(
                builder.carDrivingRecordModule, provideDrivingRecoderItemListProvider));
  }

  @Override
  public void inject(CarDrivingRecordActivity activity) {
    injectCarDrivingRecordActivity(activity);
  }

  private CarDrivingRecordActivity injectCarDrivingRecordActivity(CarDrivingRecordActivity instance) {
    // Calls the presenter builder twice, so the two base-class mPresenter fields get separate
    // presenter objects that share the same model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarDrivingRecordPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarDrivingRecordPresenter());
    // Both the list and the adapter come from DoubleCheck providers, so injecting a second
    // activity with this component would reuse the same objects.
    CarDrivingRecordActivity_MembersInjector.injectMDataList(
        instance, provideDrivingRecoderItemListProvider.get());
    CarDrivingRecordActivity_MembersInjector.injectMAdapter(
        instance, provideDriveRecoderAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CarDrivingRecordModule carDrivingRecordModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input. The module is checked before
     * AppComponent, so if both are missing the error names CarDrivingRecordModule.
     */
    public CarDrivingRecordComponent build() {
      if (carDrivingRecordModule == null) {
        throw new IllegalStateException(
            CarDrivingRecordModule.class.getCanonicalName() + " must be set");
      }

      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new DaggerCarDrivingRecordComponent(this);
    }

    public Builder carDrivingRecordModule(CarDrivingRecordModule carDrivingRecordModule) {
      // checkNotNull throws NullPointerException on null, so build() sees null only when a setter
      // was never called.
      this.carDrivingRecordModule = Preconditions.checkNotNull(carDrivingRecordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Does not cache: every get() asks AppComponent, and a null result throws NullPointerException
   * at that call rather than at build().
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
