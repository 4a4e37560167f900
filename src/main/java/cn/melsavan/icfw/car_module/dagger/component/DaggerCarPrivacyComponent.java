/*
 * Builds the objects behind PrivacyActivity and fills that activity's presenter, item list and
 * adapter fields. The Builder takes a CarPrivacyModule and an AppComponent. initialize then chains
 * providers: the AppComponent's repository manager and Gson feed the model factory, the module
 * wraps that model, and the presenter is built from the model and the module's view. Every
 * provider wrapped in DoubleCheck keeps its first value for the life of one component object, so
 * each inject call hands out the same presenter, list and adapter.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule;
import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule_ProvideCarPrivacySettingModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule_ProvideCarPrivacySettingViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule_ProvideListCarPrivacyItemFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule_ProvideNearbyServiceAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarPrivacySettingModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.PrivacySettingPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.PrivacySettingPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.PrivacyListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The provider fields are set once in initialize and never reassigned.
 */
public final class DaggerCarPrivacyComponent implements CarPrivacyComponent {
  private Provider<CarContract.CarPrivacySettingModel> provideCarPrivacySettingModelProvider;

  private Provider<CarContract.CarPrivacySettingView> provideCarPrivacySettingViewProvider;

  private Provider<PrivacySettingPresenter> privacySettingPresenterProvider;

  private Provider<List<CarPrivacyItem>> provideListCarPrivacyItemProvider;

  private Provider<PrivacyListAdapter> provideNearbyServiceAdapterProvider;

  private CarPrivacySettingModel_Factory carPrivacySettingModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private DaggerCarPrivacyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only holds the AppComponent. The repository manager is fetched on each get(), not here, so a
    // null from the AppComponent surfaces at first use rather than at build().
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);
    // Has to come after the two AppComponent wrappers because it takes both as arguments. It is
    // not cached itself; caching happens in the module provider that wraps it.
    this.carPrivacySettingModelProvider =
        CarPrivacySettingModel_Factory.create(repositoryManagerProvider, gsonProvider);

    // DoubleCheck keeps the first model it produces, so later requests from this component reuse
    // that one model.
    this.provideCarPrivacySettingModelProvider =
        DoubleCheck.provider(
            CarPrivacyModule_ProvideCarPrivacySettingModelFactory.create(
                builder.carPrivacyModule, carPrivacySettingModelProvider));

    this.provideCarPrivacySettingViewProvider =
        DoubleCheck.provider(
            CarPrivacyModule_ProvideCarPrivacySettingViewFactory.create(
                builder.carPrivacyModule));

    // Built after the model and view providers it reads. Because the presenter is cached, both
    // presenter slots on the activity receive one object.
    this.privacySettingPresenterProvider =
        DoubleCheck.provider(
            PrivacySettingPresenter_Factory.create(
                provideCarPrivacySettingModelProvider, provideCarPrivacySettingViewProvider));

    this.provideListCarPrivacyItemProvider =
        DoubleCheck.provider(
            CarPrivacyModule_ProvideListCarPrivacyItemFactory.create(builder.carPrivacyModule));

    // Reuses the cached list provider, so the adapter is handed the same list object that the
    // activity later receives as dataList.
    this.provideNearbyServiceAdapterProvider =
        DoubleCheck.provider(
            CarPrivacyModule_ProvideNearbyServiceAdapterFactory.create(
                builder.carPrivacyModule, provideListCarPrivacyItemProvider));
  }

  @Override
  public void inject(PrivacyActivity activity) {
    injectPrivacyActivity(activity);
  }

  /**
   * Fills the fields in a fixed order: the BaseActivity presenter slot, the LmkjBaseActivity
   * presenter slot, then the list and the adapter. Injecting a second activity from the same
   * component gives it these same cached objects.
   */
  private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, privacySettingPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, privacySettingPresenterProvider.get());
    PrivacyActivity_MembersInjector.injectDataList(instance, provideListCarPrivacyItemProvider.get());
    PrivacyActivity_MembersInjector.injectMAdapter(instance, provideNearbyServiceAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private CarPrivacyModule carPrivacyModule;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so when both are missing the exception names
     * CarPrivacyModule.
     */
    public CarPrivacyComponent build() {
      if (carPrivacyModule == null) {
        throw new IllegalStateException(CarPrivacyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarPrivacyComponent(this);
    }

    /**
     * Passing null throws a NullPointerException at once. Calling this a second time replaces the
     * earlier module.
     */
    public Builder carPrivacyModule(CarPrivacyModule carPrivacyModule) {
      this.carPrivacyModule = Preconditions.checkNotNull(carPrivacyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Asks the AppComponent on every call and keeps nothing. If gson() returns null, this throws
      // a NullPointerException with the given message.
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Same behaviour as the Gson wrapper, but for repositoryManager().
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
