/*
 * Builds the objects for the drive statistical analysis screen and injects them into a
 * DriveStatisticalAnalysisActivity. The Builder requires a DriveStatisticalAnalysisModule and an
 * AppComponent. initialize creates cached providers for the model, the view, an item list, and an
 * adapter provider that takes that list. The presenter is assembled in two steps: the factory
 * constructs it from the model and view, then its item-list and adapter fields are injected. The
 * activity and every presenter end up holding the same cached list and adapter objects.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule;
import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory;
import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.DriveStatisticalAnalysisModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.DriveStatisticalAnalysisPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.DriveStatisticalAnalysisPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.DriveStatisticalAnalysisPresenter_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerDriveStatisticalAnalysisComponent implements DriveStatisticalAnalysisComponent {
  /**
   * This factory is uncached, so every get would create a new model. It is read only through the
   * cached module provider below, so one model exists per component.
   */
  private DriveStatisticalAnalysisModel_Factory driveStatisticalAnalysisModelProvider;

  private Provider<CarContract.DriveStatisticalAnalysisModel> provideDriveStatisticalAnalysisModelProvider;

  private Provider<CarContract.DriveStatisticalAnalysisView> provideDriveStatisticalAnalysisViewProvider;

  private Provider<List<DriveStatisticalAnalysisAdapterItem>> provideDriveStatisticalAnalysisAdapterItemListProvider;

  private Provider<DriveStatisticalAnalysisAdapter> provideDriveStatisticalAnalysisAdapterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerDriveStatisticalAnalysisComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on each call, then fills its fields before returning. Construction and
   * field injection both happen before the presenter is handed out.
   */
  private DriveStatisticalAnalysisPresenter getDriveStatisticalAnalysisPresenter() {
    return injectDriveStatisticalAnalysisPresenter(DriveStatisticalAnalysisPresenter_Factory.newDriveStatisticalAnalysisPresenter(provideDriveStatisticalAnalysisModelProvider.get(), provideDriveStatisticalAnalysisViewProvider.get()));
  }

  /**
   * Order follows dependencies: the item-list provider is created before the adapter provider that
   * takes it.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.driveStatisticalAnalysisModelProvider = DriveStatisticalAnalysisModel_Factory.create(repositoryManagerProvider);
    this.provideDriveStatisticalAnalysisModelProvider = DoubleCheck.provider(DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory.create(builder.driveStatisticalAnalysisModule, driveStatisticalAnalysisModelProvider));
    this.provideDriveStatisticalAnalysisViewProvider = DoubleCheck.provider(DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory.create(builder.driveStatisticalAnalysisModule));
    this.provideDriveStatisticalAnalysisAdapterItemListProvider = DoubleCheck.provider(DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory.create(builder.driveStatisticalAnalysisModule));
    // The adapter factory receives the cached item-list provider, so any list it reads is the same
    // object injected into the presenters and the activity.
    this.provideDriveStatisticalAnalysisAdapterProvider = DoubleCheck.provider(DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory.create(builder.driveStatisticalAnalysisModule, provideDriveStatisticalAnalysisAdapterItemListProvider));
  }

  @Override
  public void inject(DriveStatisticalAnalysisActivity activity) {
    injectDriveStatisticalAnalysisActivity(activity);
  }

  private DriveStatisticalAnalysisPresenter injectDriveStatisticalAnalysisPresenter(DriveStatisticalAnalysisPresenter instance) {
    // The list and the adapter come from cached providers, so every presenter this component
    // creates shares them.
    DriveStatisticalAnalysisPresenter_MembersInjector.injectMList(instance, provideDriveStatisticalAnalysisAdapterItemListProvider.get());
    DriveStatisticalAnalysisPresenter_MembersInjector.injectMAdapter(instance, provideDriveStatisticalAnalysisAdapterProvider.get());
    return instance;
  }

  private DriveStatisticalAnalysisActivity injectDriveStatisticalAnalysisActivity(
      DriveStatisticalAnalysisActivity instance) {
    // getDriveStatisticalAnalysisPresenter runs twice, so the two base-class fields get distinct
    // presenter instances. Each is wired to the same model, view, list and adapter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getDriveStatisticalAnalysisPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getDriveStatisticalAnalysisPresenter());
    // The activity's own list and adapter fields receive the same cached objects the presenters
    // hold.
    DriveStatisticalAnalysisActivity_MembersInjector.injectMList(instance, provideDriveStatisticalAnalysisAdapterItemListProvider.get());
    DriveStatisticalAnalysisActivity_MembersInjector.injectMAdapter(instance, provideDriveStatisticalAnalysisAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DriveStatisticalAnalysisModule driveStatisticalAnalysisModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the module before the app component and throws IllegalStateException naming the first
     * one that is missing.
     */
    public DriveStatisticalAnalysisComponent build() {
      if (driveStatisticalAnalysisModule == null) {
        throw new IllegalStateException(DriveStatisticalAnalysisModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDriveStatisticalAnalysisComponent(this);
    }

    public Builder driveStatisticalAnalysisModule(
        DriveStatisticalAnalysisModule driveStatisticalAnalysisModule) {
      // Null is rejected here with NullPointerException, before build is reached.
      this.driveStatisticalAnalysisModule = Preconditions.checkNotNull(driveStatisticalAnalysisModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the repository manager from the app component on each get. A null result throws
   * NullPointerException with the shown message.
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
