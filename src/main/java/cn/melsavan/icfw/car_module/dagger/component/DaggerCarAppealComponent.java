/*
 * Wires and injects the object graph for CarAppealActivity. A Builder collects a CarAppealModule
 * and an AppComponent, and build() rejects either one missing. The constructor then runs
 * initialize() once, which adapts the repository manager and Gson from AppComponent into providers
 * and feeds them to the model factory. It wraps the module's model and view providers in
 * DoubleCheck, so each component yields one model and one view. inject() sets the presenter fields
 * and the image loader on the activity.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarAppealModule;
import cn.melsavan.icfw.car_module.dagger.module.CarAppealModule_ProvideCarEditModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarAppealModule_ProvideCarEditViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarAppealModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarAppealPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity_MembersInjector;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Can be created only through Builder.build(), because the constructor is private.
 */
public final class DaggerCarAppealComponent implements CarAppealComponent {
  /**
   * Memoized by DoubleCheck, so every presenter built by this component shares one model instance.
   */
  private Provider<CarContract.CarAppealModel> provideCarEditModelProvider;
  private Provider<CarContract.CarAppealView> provideCarEditViewProvider;
  /**
   * Kept only for the image loader lookup during injection; Gson and the repository manager reach
   * AppComponent through their own providers.
   */
  private AppComponent appComponent;
  private GsonProvider gsonProvider;
  private RepositoryManagerProvider repositoryManagerProvider;
  private CarAppealModel_Factory carAppealModelProvider;

  private DaggerCarAppealComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call and does not cache it, pairing the component's single
   * model with its single view.
   */
  private CarAppealPresenter getCarAppealPresenter() {
    return new CarAppealPresenter(provideCarEditModelProvider.get(), provideCarEditViewProvider.get());
  }

  /**
   * Order matters: each factory is given the providers assigned before it. Moving a line above its
   * inputs would pass a null field into a factory.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.carAppealModelProvider =
        CarAppealModel_Factory.create(
            repositoryManagerProvider,
            gsonProvider);

    // DoubleCheck runs the module method on the first get() and returns that same model on later
    // calls from any thread.
    this.provideCarEditModelProvider =
        DoubleCheck.provider(
            CarAppealModule_ProvideCarEditModelFactory.create(
                builder.carAppealModule, carAppealModelProvider));

    this.provideCarEditViewProvider =
        DoubleCheck.provider(CarAppealModule_ProvideCarEditViewFactory.create(builder.carAppealModule));

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CarAppealActivity activity) {
    injectCarAppealActivity(activity);
  }

  private CarAppealActivity injectCarAppealActivity(CarAppealActivity instance) {
    // Each line calls getCarAppealPresenter() anew, so BaseActivity's and LmkjBaseActivity's
    // mPresenter hold two different presenter objects with the same model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarAppealPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarAppealPresenter());
    // The image loader is read from AppComponent at injection time. A null result throws
    // NullPointerException with this message.
    CarAppealActivity_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both setters must be called, in any order, before build().
   */
  public static final class Builder {
    private CarAppealModule carAppealModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing type. For example, calling only
     * appComponent(...) reports that CarAppealModule must be set.
     */
    public CarAppealComponent build() {
      if (carAppealModule == null) {
        throw new IllegalStateException(CarAppealModule.class.getCanonicalName() + " must be set");
      }

      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new DaggerCarAppealComponent(this);
    }

    public Builder carAppealModule(CarAppealModule carAppealModule) {
      // checkNotNull throws NullPointerException on null, so build() sees null only when a setter
      // was never called.
      this.carAppealModule = Preconditions.checkNotNull(carAppealModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Does not cache: each get() asks AppComponent again, and a null there fails at get() time
   * rather than at build().
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to repositoryManager() on each get() in the same way that GsonProvider delegates to
   * gson().
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
