/*
 * Builds the dependency graph for CarIconActivity and fills its presenter, adapter and icon-list
 * fields. A caller gets a Builder, supplies a CarIconListModule and an AppComponent, and calls
 * build(). build() checks that both are present before the constructor runs initialize().
 * initialize() chains providers from the AppComponent's repository manager through the model to
 * the module's model, view, icon-list and adapter bindings. It wraps each module binding in
 * DoubleCheck, so each is created at most once per component. inject() then reads those providers
 * to populate the activity.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule;
import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule_ProvideCarIconAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule_ProvideListCarIconFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule_ProvideListCarIconModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule_ProvideListCarIconViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarIconListModel_Factory;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarIconPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarIconActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarIconActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarIconAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarIconListComponent implements CarIconListComponent {
  /**
   * Asks the AppComponent for the repository manager on every get() instead of holding a fetched
   * instance.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<CarContract.ListCarIconModel> provideListCarIconModelProvider;

  private Provider<CarContract.ListCarIconView> provideListCarIconViewProvider;

  private Provider<List<CarImgData>> provideListCarIconProvider;

  /**
   * Unscoped, so each get() builds a new model; the single cached instance comes from
   * provideListCarIconModelProvider, which wraps this factory.
   */
  private CarIconListModel_Factory carIconListModelProvider;

  private Provider<CarIconAdapter> provideCarIconAdapterProvider;

  private DaggerCarIconListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new presenter, so the two injectMPresenter calls below receive distinct
   * presenter objects that share the same cached model and view.
   */
  private CarIconPresenter getCarIconPresenter() {
    return new CarIconPresenter(provideListCarIconModelProvider.get(), provideListCarIconViewProvider.get());
  }

  /**
   * Every create call captures the provider objects passed to it, so a provider must be assigned
   * before any binding that uses it; moving a line up would pass a still-null field to a factory.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.carIconListModelProvider =
        CarIconListModel_Factory.create(repositoryManagerProvider);

    this.provideListCarIconModelProvider =
        DoubleCheck.provider(
            CarIconListModule_ProvideListCarIconModelFactory.create(
                builder.carIconListModule, carIconListModelProvider));

    this.provideListCarIconViewProvider =
        DoubleCheck.provider(
            CarIconListModule_ProvideListCarIconViewFactory.create(builder.carIconListModule));

    this.provideListCarIconProvider =
        DoubleCheck.provider(CarIconListModule_ProvideListCarIconFactory.create(builder.carIconListModule));

    // The adapter is built from the same DoubleCheck list provider whose value is later injected
    // as iconList, so the adapter and the activity refer to one list object.
    this.provideCarIconAdapterProvider =
        DoubleCheck.provider(
            CarIconListModule_ProvideCarIconAdapterFactory.create(
                builder.carIconListModule, provideListCarIconProvider));
  }

  @Override
  public void inject(CarIconActivity activity) {
    injectCarIconActivity(activity);
  }

  private CarIconActivity injectCarIconActivity(CarIconActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarIconPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarIconPresenter());
    CarIconActivity_MembersInjector.injectMAdapter(
        instance, provideCarIconAdapterProvider.get());
    CarIconActivity_MembersInjector.injectIconList(
        instance, provideListCarIconProvider.get());
    return instance;
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if the AppComponent
     * returns null.
     */
    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CarIconListModule carIconListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing input throws IllegalStateException naming its class, before any provider is
     * created.
     */
    public CarIconListComponent build() {
      if (carIconListModule == null) {
        throw new IllegalStateException(
            CarIconListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarIconListComponent(this);
    }

    public Builder carIconListModule(CarIconListModule carIconListModule) {
      // Null is rejected at once with NullPointerException; a second call replaces the earlier
      // module.
      this.carIconListModule = Preconditions.checkNotNull(carIconListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
