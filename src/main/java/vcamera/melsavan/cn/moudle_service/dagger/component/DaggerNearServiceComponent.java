/*
 * Dagger component that serves four insurance and service activities from one NearServiceModule
 * and the shared AppComponent. Builder must receive both before build(), and the constructor wires
 * every provider once in initialize. Repository manager and Gson come lazily from AppComponent.
 * All module bindings and the presenter sit behind DoubleCheck, so one component instance hands
 * the same presenter, list and adapters to whichever activities it injects. Each inject method
 * writes a different subset of those objects into its activity.
 */
package vcamera.melsavan.cn.moudle_service.dagger.component;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideChoiceInsuranceAdapterFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideListInsuranceFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideNearbyServiceAdapterFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideRxPermissionsFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideServiceModelFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule_ProvideServiceViewFactory;
import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.NearServiceModel_Factory;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter_Factory;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.AddInsuranceCompanyActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.AddInsuranceInfoActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.AddInsuranceInfoActivity_MembersInjector;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineAccidentActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineAccidentActivity_MembersInjector;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.InsuranceDataListActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.InsuranceDataListActivity_MembersInjector;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ChoiceInsuranceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.NearbyServiceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

public final class DaggerNearServiceComponent implements NearServiceComponent {
  /**
   * Reads the repository manager from AppComponent each time the model factory asks for it.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Reads the app-wide Gson from AppComponent, which the model factory receives alongside the
   * repository manager.
   */
  private GsonProvider gsonProvider;

  /**
   * Unscoped; read only through provideServiceModelProvider, whose DoubleCheck makes the model
   * once per component.
   */
  private NearServiceModel_Factory nearServiceModelProvider;

  private Provider<NearServiceContract.Model> provideServiceModelProvider;

  private Provider<NearServiceContract.View> provideServiceViewProvider;

  /**
   * Built from model and view alone; unlike the help-online presenter it takes no list or adapter.
   */
  private Provider<NearbyServicePresenter> nearbyServicePresenterProvider;

  /**
   * One memoized list of InsuranceDataEntity, passed to both adapters and injected directly as
   * dataList, so all of them share a single List instance.
   */
  private Provider<List<InsuranceDataEntity>> provideListInsuranceProvider;

  private Provider<NearbyServiceAdapter> provideNearbyServiceAdapterProvider;

  private Provider<RxPermissions> provideRxPermissionsProvider;

  private Provider<ChoiceInsuranceAdapter> provideChoiceInsuranceAdapterProvider;

  private DaggerNearServiceComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call keeps the providers it is given, so every field must be set before a later
   * line passes it on; the list provider in particular precedes both adapter providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    // The model factory takes both AppComponent-backed providers, so a null repository manager or
    // Gson fails when the model is first created, not here.
    this.nearServiceModelProvider =
        NearServiceModel_Factory.create(repositoryManagerProvider, gsonProvider);
    this.provideServiceModelProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideServiceModelFactory.create(
                builder.nearServiceModule, nearServiceModelProvider));
    this.provideServiceViewProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideServiceViewFactory.create(builder.nearServiceModule));
    this.nearbyServicePresenterProvider =
        DoubleCheck.provider(
            NearbyServicePresenter_Factory.create(
                provideServiceModelProvider, provideServiceViewProvider));
    this.provideListInsuranceProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideListInsuranceFactory.create(builder.nearServiceModule));
    this.provideNearbyServiceAdapterProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideNearbyServiceAdapterFactory.create(
                builder.nearServiceModule, provideListInsuranceProvider));
    // RxPermissions comes from the module and is memoized; only HelpOnlineAccidentActivity
    // receives it.
    this.provideRxPermissionsProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideRxPermissionsFactory.create(builder.nearServiceModule));
    // Shares provideListInsuranceProvider with the nearby service adapter, so both adapters show
    // the same backing list.
    this.provideChoiceInsuranceAdapterProvider =
        DoubleCheck.provider(
            NearServiceModule_ProvideChoiceInsuranceAdapterFactory.create(
                builder.nearServiceModule, provideListInsuranceProvider));
  }

  @Override
  public void inject(InsuranceDataListActivity activity) {
    injectInsuranceDataListActivity(activity);
  }

  @Override
  public void inject(HelpOnlineAccidentActivity activity) {
    injectHelpOnlineAccidentActivity(activity);
  }

  @Override
  public void inject(AddInsuranceInfoActivity activity) {
    injectAddInsuranceInfoActivity(activity);
  }

  @Override
  public void inject(AddInsuranceCompanyActivity activity) {
    injectAddInsuranceCompanyActivity(activity);
  }

  /**
   * Receives the presenter, the nearby service adapter and the shared list it backs.
   */
  private InsuranceDataListActivity injectInsuranceDataListActivity(
      InsuranceDataListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    InsuranceDataListActivity_MembersInjector.injectMAdapter(
        instance, provideNearbyServiceAdapterProvider.get());
    InsuranceDataListActivity_MembersInjector.injectDataList(
        instance, provideListInsuranceProvider.get());
    return instance;
  }

  /**
   * Receives the presenter and RxPermissions but no adapter or list.
   */
  private HelpOnlineAccidentActivity injectHelpOnlineAccidentActivity(
      HelpOnlineAccidentActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    HelpOnlineAccidentActivity_MembersInjector.injectPermissions(
        instance, provideRxPermissionsProvider.get());
    return instance;
  }

  /**
   * Receives everything InsuranceDataListActivity gets plus the choice adapter; the adapter and
   * list are written through InsuranceDataListActivity's injector methods.
   */
  private AddInsuranceInfoActivity injectAddInsuranceInfoActivity(
      AddInsuranceInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    InsuranceDataListActivity_MembersInjector.injectMAdapter(
        instance, provideNearbyServiceAdapterProvider.get());
    InsuranceDataListActivity_MembersInjector.injectDataList(
        instance, provideListInsuranceProvider.get());
    AddInsuranceInfoActivity_MembersInjector.injectMChoiceInsuranceAdapter(
        instance, provideChoiceInsuranceAdapterProvider.get());
    return instance;
  }

  /**
   * Only the presenter is written; nothing else from the module is requested.
   */
  private AddInsuranceCompanyActivity injectAddInsuranceCompanyActivity(
      AddInsuranceCompanyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(
        instance, nearbyServicePresenterProvider.get());
    return instance;
  }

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

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // The null check fires when the model is created, with the message naming the non-nullable
      // component method.
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private NearServiceModule nearServiceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both the module and AppComponent are required; a missing one throws IllegalStateException
     * naming its class.
     */
    public NearServiceComponent build() {
      if (nearServiceModule == null) {
        throw new IllegalStateException(
            NearServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNearServiceComponent(this);
    }

    /**
     * checkNotNull makes a null module fail here instead of in build.
     */
    public Builder nearServiceModule(NearServiceModule nearServiceModule) {
      this.nearServiceModule = Preconditions.checkNotNull(nearServiceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
