/*
 * Builds the dependency graph for CarManagerActivity and injects its presenter, adapter and item
 * list. Builder collects a CarManagerModule and an AppComponent, and build() refuses to continue
 * unless both are set. The constructor's initialize() links the AppComponent's repository manager
 * to the model factory, then to the module's model, view, item-list and adapter bindings. Each
 * module binding is held in a DoubleCheck, making it a per-component singleton. inject() reads
 * these providers to set the activity's fields.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule;
import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule_ProvideCarEditModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule_ProvideCarManagerAapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule_ProvideCarManagerViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule_ProvideListCarManagerItemFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarManagerModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarManagerAapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarManagerComponent implements CarManagerComponent {
  /**
   * Defers to appComponent.repositoryManager() at each get(), so nothing is fetched until the
   * model is first built.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<List<CarManagerItem>> provideListCarManagerItemProvider;

  private Provider<CarContract.CarManagerView> provideCarManagerViewProvider;

  /**
   * Creates a fresh model per get(); only provideCarEditModelProvider, which wraps it, caches one
   * instance.
   */
  private CarManagerModel_Factory carManagerModelProvider;

  /**
   * Holds the CarContract.CarManagerModel binding despite its field name; the presenter takes its
   * model from here.
   */
  private Provider<CarContract.CarManagerModel> provideCarEditModelProvider;

  private Provider<CarManagerAapter> provideCarManagerAapterProvider;

  private DaggerCarManagerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call returns a new presenter over the shared, cached model and view.
   */
  private CarManagerPresenter getCarManagerPresenter() {
    return new CarManagerPresenter(provideCarEditModelProvider.get(), provideCarManagerViewProvider.get());
  }

  /**
   * Assignment order follows dependencies, because each create call keeps the provider reference
   * it is given at that moment; the item-list provider, for example, must exist before the adapter
   * provider is built.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.carManagerModelProvider =
        CarManagerModel_Factory.create(repositoryManagerProvider);

    this.provideCarEditModelProvider =
        DoubleCheck.provider(
            CarManagerModule_ProvideCarEditModelFactory.create(
                builder.carManagerModule, carManagerModelProvider));

    this.provideCarManagerViewProvider =
        DoubleCheck.provider(
            CarManagerModule_ProvideCarManagerViewFactory.create(builder.carManagerModule));

    this.provideListCarManagerItemProvider =
        DoubleCheck.provider(
            CarManagerModule_ProvideListCarManagerItemFactory.create(builder.carManagerModule));

    // Shares provideListCarManagerItemProvider with the mList injection, so the adapter and the
    // activity's mList hold the same list object.
    this.provideCarManagerAapterProvider =
        DoubleCheck.provider(
            CarManagerModule_ProvideCarManagerAapterFactory.create(
                builder.carManagerModule, provideListCarManagerItemProvider));
  }

  @Override
  public void inject(CarManagerActivity activity) {
    injectCarManagerActivity(activity);
  }

  private CarManagerActivity injectCarManagerActivity(CarManagerActivity instance) {
    // The two presenter fields get separate getCarManagerPresenter() results, i.e. two distinct
    // presenters.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarManagerPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarManagerPresenter());
    CarManagerActivity_MembersInjector.injectMAdapter(
        instance, provideCarManagerAapterProvider.get());
    CarManagerActivity_MembersInjector.injectMList(
        instance, provideListCarManagerItemProvider.get());
    return instance;
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Throws NullPointerException with this message when the AppComponent yields null.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CarManagerModule carManagerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever required input is missing; the module is
     * checked first.
     */
    public CarManagerComponent build() {
      if (carManagerModule == null) {
        throw new IllegalStateException(
            CarManagerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarManagerComponent(this);
    }

    public Builder carManagerModule(CarManagerModule carManagerModule) {
      // Fails fast with NullPointerException on null; repeated calls overwrite the stored module.
      this.carManagerModule = Preconditions.checkNotNull(carManagerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
