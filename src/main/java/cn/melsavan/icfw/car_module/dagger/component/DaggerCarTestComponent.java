/*
 * Assembles the objects for the car-test screen and injects them into a CarTestActivity. A Builder
 * collects a CarTestModule and an AppComponent, and both are required. The constructor then runs
 * initialize, which chains providers from the app component's repository manager to the
 * CarTestModel, then to the contract model and view, and finally to the CarTestPresenter. inject
 * then puts the presenter and the app's image loader into the activity's fields. Every provider
 * from the model to the presenter is wrapped by DoubleCheck, so each of those objects is created
 * once per component and then reused.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTestModule;
import cn.melsavan.icfw.car_module.dagger.module.CarTestModule_ProvidecarTestModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarTestModule_ProvidecarTestViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;
import cn.melsavan.icfw.car_module.mvp.model.CarTestModel;
import cn.melsavan.icfw.car_module.mvp.model.CarTestModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarTestPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarTestPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTestActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTestActivity_MembersInjector;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCarTestComponent implements CarTestComponent {
  private Provider<CarTestModel> carTestModelProvider;

  private Provider<CarTestContract.Model> providecarTestModelProvider;

  private Provider<CarTestContract.View> providecarTestViewProvider;

  private Provider<CarTestPresenter> carTestPresenterProvider;

  private AppComponent appComponent;

  /**
   * Reads the repository manager from the app component only when the model factory calls get, not
   * when the component is built.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerCarTestComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created after the providers it takes as arguments, so
   * none of the fields passed in is still null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.carTestModelProvider = DoubleCheck.provider(CarTestModel_Factory.create(repositoryManagerProvider));
    this.providecarTestModelProvider = DoubleCheck.provider(CarTestModule_ProvidecarTestModelFactory.create(builder.carTestModule, carTestModelProvider));
    this.providecarTestViewProvider = DoubleCheck.provider(CarTestModule_ProvidecarTestViewFactory.create(builder.carTestModule));
    this.carTestPresenterProvider = DoubleCheck.provider(CarTestPresenter_Factory.create(providecarTestModelProvider, providecarTestViewProvider));
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CarTestActivity activity) {
    injectCarTestActivity(activity);
  }

  private CarTestActivity injectCarTestActivity(CarTestActivity instance) {
    // carTestPresenterProvider caches its first result, so this line and the next hand the same
    // presenter to both base-class fields.
    BaseActivity_MembersInjector.injectMPresenter(instance, carTestPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, carTestPresenterProvider.get());
    // The image loader is fetched from the app component on every inject call and is not cached
    // here. A null result throws NullPointerException with the given message.
    CarTestActivity_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private CarTestModule carTestModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs must be supplied before build, and a missing one throws IllegalStateException
     * naming its class.
     */
    public CarTestComponent build() {
      if (carTestModule == null) {
        throw new IllegalStateException(CarTestModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarTestComponent(this);
    }

    public Builder carTestModule(CarTestModule carTestModule) {
      // checkNotNull throws NullPointerException here, so a null module fails at the setter rather
      // than at build.
      this.carTestModule = Preconditions.checkNotNull(carTestModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the app component's repositoryManager method to a Provider. A null return throws
   * NullPointerException.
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
