/*
 * Wires the car editing screens: from a CarEditModule and the app-wide AppComponent it builds the
 * model, view, adapter, data holders and presenters, then pushes them into CarEditFragment and
 * CarAddFriendCarFragment. A Builder collects both inputs, and build() refuses to go on unless
 * both are set. The constructor then runs initialize() once to link every provider. Most providers
 * are wrapped in DoubleCheck, so each hands out one shared instance for the life of this
 * component; the edit presenter, the adapter and the fragment therefore see the same list and car
 * data objects. The add-friend fragment instead gets a new CarFriendPresenter on each injection,
 * which still shares the cached model and view.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import android.content.Context;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarEditModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarEditViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarInfoRecyclerAdapterListFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarInsuranceDataFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarMaintainDataFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideCarQualityAssuranceFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideContextFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvidePictureSelectorModeFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideRxPermissionsFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideUserCarDataFactory;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule_ProvideUserSettingAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarEditModel_Factory;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarEditPrsenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarEditPrsenter_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.CarFriendPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarAddFriendCarFragment;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarEditFragment;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarEditFragment_MembersInjector;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCarEditComponent implements CarEditComponent {
  /**
   * Uncached factory for the edit model that pulls the repository manager, the login service and
   * Gson from AppComponent. It is only read through provideCarEditModelProvider, which caches its
   * result.
   */
  private CarEditModel_Factory carEditModelProvider;

  private Provider<CarContract.CarEditModel> provideCarEditModelProvider;

  private Provider<CarContract.CarEditView> provideCarEditViewProvider;

  private Provider<Context> provideContextProvider;

  /**
   * One list instance is shared by the adapter, the presenter and CarEditFragment.mDatas, so a
   * change made through one of them is seen by the others.
   */
  private Provider<List<RecyclerViewData>> provideCarInfoRecyclerAdapterListProvider;

  private Provider<CarInfoRecyclerAdapter> provideUserSettingAdapterProvider;

  private Provider<CarData> provideUserCarDataProvider;

  private Provider<CarMaintainData> provideCarMaintainDataProvider;

  private Provider<CarInsuranceData> provideCarInsuranceDataProvider;

  private Provider<CarQualityAssuranceData> provideCarQualityAssuranceProvider;

  private Provider<CarEditPrsenter> carEditPrsenterProvider;

  private Provider<PictureSelector> providePictureSelectorModeProvider;

  private Provider<RxPermissions> provideRxPermissionsProvider;

  private DaggerCarEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, but the model and view come from cached providers, so
   * each CarFriendPresenter shares them with CarEditPrsenter in this component.
   */
  private CarFriendPresenter getCarFriendPresenter() {
    return new CarFriendPresenter(provideCarEditModelProvider.get(), provideCarEditViewProvider.get());
  }

  /**
   * Assignment order matters: each provider must be stored before any later factory captures it,
   * because a field read too early would pass null. For example, the adapter provider needs the
   * context and list providers already set, and the presenter provider needs all eight of its
   * inputs set.
   */
  private void initialize(final Builder builder) {
    this.carEditModelProvider =
        CarEditModel_Factory.create(
            new com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager(builder.appComponent),
            new com_melsavan_icfw_car_module_dagger_component_AppComponent_userService(builder.appComponent),
            new com_melsavan_icfw_car_module_dagger_component_AppComponent_gson(builder.appComponent));
    // DoubleCheck keeps the first result, so the uncached model factory runs at most once per
    // component.
    this.provideCarEditModelProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideCarEditModelFactory.create(
                builder.carEditModule, carEditModelProvider));
    this.provideCarEditViewProvider =
        DoubleCheck.provider(CarEditModule_ProvideCarEditViewFactory.create(builder.carEditModule));
    this.provideContextProvider =
        DoubleCheck.provider(CarEditModule_ProvideContextFactory.create(builder.carEditModule));
    this.provideCarInfoRecyclerAdapterListProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideCarInfoRecyclerAdapterListFactory.create(builder.carEditModule));
    // The adapter is built from the same cached context and list, so the list it holds is the one
    // later handed to the presenter and the fragment.
    this.provideUserSettingAdapterProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideUserSettingAdapterFactory.create(
                builder.carEditModule,
                provideContextProvider,
                provideCarInfoRecyclerAdapterListProvider));
    // The car data, maintenance, insurance and quality assurance holders come only from the module
    // and are each cached, so the presenter receives one object of each.
    this.provideUserCarDataProvider =
        DoubleCheck.provider(CarEditModule_ProvideUserCarDataFactory.create(builder.carEditModule));
    this.provideCarMaintainDataProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideCarMaintainDataFactory.create(builder.carEditModule));
    this.provideCarInsuranceDataProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideCarInsuranceDataFactory.create(builder.carEditModule));
    this.provideCarQualityAssuranceProvider =
        DoubleCheck.provider(
            CarEditModule_ProvideCarQualityAssuranceFactory.create(builder.carEditModule));
    // The presenter factory receives providers, not values. With DoubleCheck the presenter is
    // created on the first get() and reused afterwards, so everything in this component holds one
    // presenter.
    this.carEditPrsenterProvider =
        DoubleCheck.provider(
            CarEditPrsenter_Factory.create(
                provideCarEditModelProvider,
                provideCarEditViewProvider,
                provideUserSettingAdapterProvider,
                provideCarInfoRecyclerAdapterListProvider,
                provideUserCarDataProvider,
                provideCarMaintainDataProvider,
                provideCarInsuranceDataProvider,
                provideCarQualityAssuranceProvider));
    // The picture selector and RxPermissions are used only when injecting CarEditFragment, so
    // assigning them after the presenter does not affect it.
    this.providePictureSelectorModeProvider =
        DoubleCheck.provider(
            CarEditModule_ProvidePictureSelectorModeFactory.create(builder.carEditModule));
    this.provideRxPermissionsProvider =
        DoubleCheck.provider(CarEditModule_ProvideRxPermissionsFactory.create(builder.carEditModule));
  }

  @Override
  public void inject(CarEditFragment carEditFragment) {
    injectCarEditFragment(carEditFragment);
  }

  @Override
  public void inject(CarAddFriendCarFragment carEditFragment) {
    injectCarAddFriendCarFragment(carEditFragment);
  }

  /**
   * Fills the presenter field through the base-class injector and then the fragment's own fields.
   * Every value comes from a DoubleCheck provider, so injecting another fragment through this
   * component hands over the same instances rather than new ones.
   */
  private CarEditFragment injectCarEditFragment(CarEditFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, carEditPrsenterProvider.get());
    CarEditFragment_MembersInjector.injectAdapter(
        instance, provideUserSettingAdapterProvider.get());
    CarEditFragment_MembersInjector.injectMDatas(
        instance, provideCarInfoRecyclerAdapterListProvider.get());
    CarEditFragment_MembersInjector.injectPictureSelector(
        instance, providePictureSelectorModeProvider.get());
    CarEditFragment_MembersInjector.injectRxPermissions(
        instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private CarAddFriendCarFragment injectCarAddFriendCarFragment(CarAddFriendCarFragment instance) {
    // Only the base presenter field is set, and getCarFriendPresenter supplies a new
    // CarFriendPresenter each time this runs.
    BaseFragment_MembersInjector.injectMPresenter(instance, getCarFriendPresenter());
    return instance;
  }

  public static final class Builder {
    private CarEditModule carEditModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are required. A missing one fails here with IllegalStateException naming the
     * missing type, before any provider is wired.
     */
    public CarEditComponent build() {
      if (carEditModule == null) {
        throw new IllegalStateException(CarEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCarEditComponent(this);
    }

    public Builder carEditModule(CarEditModule carEditModule) {
      // checkNotNull throws NullPointerException at once on null, so build() only sees null when
      // this setter was never called.
      this.carEditModule = Preconditions.checkNotNull(carEditModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.repositoryManager() to a Provider. It calls the component on every get()
   * without caching, and throws NullPointerException with the given message if the result is null.
   */
  private static class com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_melsavan_icfw_car_module_dagger_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for AppComponent.userService(): it is called on each get(), and a null
   * result throws NullPointerException.
   */
  private static class com_melsavan_icfw_car_module_dagger_component_AppComponent_userService
      implements Provider<LoginService> {
    private final AppComponent appComponent;

    com_melsavan_icfw_car_module_dagger_component_AppComponent_userService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginService get() {
      return Preconditions.checkNotNull(
          appComponent.userService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for AppComponent.gson(): it is not cached, and a null result throws
   * NullPointerException.
   */
  private static class com_melsavan_icfw_car_module_dagger_component_AppComponent_gson
      implements Provider<Gson> {
    private final AppComponent appComponent;

    com_melsavan_icfw_car_module_dagger_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
