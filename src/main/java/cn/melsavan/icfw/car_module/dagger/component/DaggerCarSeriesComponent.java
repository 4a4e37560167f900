/*
 * Wires NewCarSelectAllSeriesActivity to a presenter and a recycler adapter, built from a
 * CarSeriesModule and an AppComponent. The AppComponent's repository manager feeds the model
 * factory. The module wraps that model and also supplies the view, a CommonListData list and the
 * adapter. Here the presenter takes four providers, including the adapter and the list, so
 * initialize sets those up before it. One cached list object is given to both the adapter and the
 * presenter, and the activity receives the same adapter object that the presenter factory gets.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule;
import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule_ProvideCarSelectAryViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule_ProvideCommonListDataFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule_ProvideControlModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule_ProvideSelectRecyclerAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarSelectAtyModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarSelectAtyPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarSelectAtyPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarSeriesComponent implements CarSeriesComponent {
  private Provider<CarContract.CarSelectAtyModel> provideControlModelProvider;

  private Provider<CarContract.CarSelectAryView> provideCarSelectAryViewProvider;

  private Provider<CarSelectAtyPresenter> carSelectAtyPresenterProvider;

  private Provider<CarSelectRecyclerAdapter> provideSelectRecyclerAdapterProvider;

  /**
   * Feeds the module's model provider only. It is not used directly during injection.
   */
  private CarSelectAtyModel_Factory carSelectAtyModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<List<CommonListData>> provideCommonListDataProvider;

  private DaggerCarSeriesComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Stores the AppComponent and does no work yet. The repository manager is requested each time
    // a model is built.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.carSelectAtyModelProvider =
        CarSelectAtyModel_Factory.create(repositoryManagerProvider);

    // Cached, so all presenters from this component see one model.
    this.provideControlModelProvider =
        DoubleCheck.provider(
            CarSeriesModule_ProvideControlModelFactory.create(
                builder.carSeriesModule, carSelectAtyModelProvider));

    this.provideCarSelectAryViewProvider =
        DoubleCheck.provider(
            CarSeriesModule_ProvideCarSelectAryViewFactory.create(
                builder.carSeriesModule));

    // Set up before the adapter and presenter providers because both read it. Caching means both
    // get the identical list object.
    this.provideCommonListDataProvider =
        DoubleCheck.provider(
            CarSeriesModule_ProvideCommonListDataFactory.create(builder.carSeriesModule));

    // Takes the cached list provider. The adapter produced here is cached as well, so the
    // presenter and the activity share it.
    this.provideSelectRecyclerAdapterProvider =
        DoubleCheck.provider(
            CarSeriesModule_ProvideSelectRecyclerAdapterFactory.create(
                builder.carSeriesModule, provideCommonListDataProvider));

    // Comes last because it reads all four providers above. Those fields must already be assigned
    // when this factory is created.
    this.carSelectAtyPresenterProvider =
        DoubleCheck.provider(
            CarSelectAtyPresenter_Factory.create(
                provideControlModelProvider,
                provideCarSelectAryViewProvider,
                provideSelectRecyclerAdapterProvider,
                provideCommonListDataProvider));
  }

  @Override
  public void inject(NewCarSelectAllSeriesActivity activity) {
    injectNewCarSelectAllSeriesActivity(activity);
  }

  /**
   * Injects the cached presenter into the BaseActivity slot and again into the LmkjBaseActivity
   * slot, then injects the cached adapter. The activity gets no list field here; the list reaches
   * it only through the adapter and presenter.
   */
  private NewCarSelectAllSeriesActivity injectNewCarSelectAllSeriesActivity(
      NewCarSelectAllSeriesActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, carSelectAtyPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, carSelectAtyPresenterProvider.get());
    NewCarSelectAllSeriesActivity_MembersInjector.injectMAdapter(instance, provideSelectRecyclerAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private CarSeriesModule carSeriesModule;

    private Builder() {}

    /**
     * The module is checked first, then the AppComponent. A missing value throws
     * IllegalStateException naming its type.
     */
    public CarSeriesComponent build() {
      if (carSeriesModule == null) {
        throw new IllegalStateException(CarSeriesModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarSeriesComponent(this);
    }

    /**
     * A null argument throws a NullPointerException immediately instead of at build().
     */
    public Builder carSeriesModule(CarSeriesModule carSeriesModule) {
      this.carSeriesModule = Preconditions.checkNotNull(carSeriesModule);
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
      // Asks the AppComponent on every call and keeps nothing. A null result throws a
      // NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
