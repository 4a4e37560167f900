/*
 * Wires the control screen. A Builder collects a ControlModule and an AppComponent. initialize
 * chains cached providers from the repository manager through the control model, the view and a
 * menu-item list, ending in a ControlPresenter and a CarControllerViewAdapter. inject then sets
 * the presenter and the adapter on a ControlActivity. The menu-item provider is handed to both the
 * presenter factory and the adapter factory, so both draw on one cached list. The AppComponent is
 * used only to reach the repository manager and is not kept as a field.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideCarControlMenuItemsFactory;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideCarControllerViewAdapterFactory;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideControlModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule_ProvideControlViewFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.ControlModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.ControlPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.ControlPresenter_Factory;
import cn.melsavan.icfw.car_module.mvp.ui.activity.ControlActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.ControlActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerControlComponent implements ControlComponent {
  /**
   * This factory is uncached, but the cached provideControlModelProvider wraps it, so the model is
   * built once per component.
   */
  private ControlModel_Factory controlModelProvider;

  private Provider<CarContract.ControlModel> provideControlModelProvider;

  private Provider<CarContract.ControlView> provideControlViewProvider;

  private Provider<List<CarControlMenuItem>> provideCarControlMenuItemsProvider;

  private Provider<ControlPresenter> controlPresenterProvider;

  private Provider<CarControllerViewAdapter> provideCarControllerViewAdapterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerControlComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creation order follows dependencies: the menu-item provider must exist before both the
   * presenter provider and the adapter provider that take it.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.controlModelProvider = ControlModel_Factory.create(repositoryManagerProvider);
    this.provideControlModelProvider = DoubleCheck.provider(ControlModule_ProvideControlModelFactory.create(builder.controlModule, controlModelProvider));
    this.provideControlViewProvider = DoubleCheck.provider(ControlModule_ProvideControlViewFactory.create(builder.controlModule));
    this.provideCarControlMenuItemsProvider = DoubleCheck.provider(ControlModule_ProvideCarControlMenuItemsFactory.create(builder.controlModule));
    // Receives providers rather than values. Because each of them is cached, whatever menu list
    // the presenter obtains is the same object the adapter gets.
    this.controlPresenterProvider = DoubleCheck.provider(ControlPresenter_Factory.create(provideControlModelProvider, provideControlViewProvider, provideCarControlMenuItemsProvider));
    this.provideCarControllerViewAdapterProvider = DoubleCheck.provider(ControlModule_ProvideCarControllerViewAdapterFactory.create(builder.controlModule, provideCarControlMenuItemsProvider));
  }

  @Override
  public void inject(ControlActivity activity) {
    injectControlActivity(activity);
  }

  private ControlActivity injectControlActivity(ControlActivity instance) {
    // Both base-class presenter fields receive the one cached ControlPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, controlPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, controlPresenterProvider.get());
    ControlActivity_MembersInjector.injectMAdapter(instance, provideCarControllerViewAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ControlModule controlModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException if the module or the app component was never set, and
     * checks the module first.
     */
    public ControlComponent build() {
      if (controlModule == null) {
        throw new IllegalStateException(ControlModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerControlComponent(this);
    }

    public Builder controlModule(ControlModule controlModule) {
      // A null argument throws NullPointerException here rather than surfacing later in build.
      this.controlModule = Preconditions.checkNotNull(controlModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Defers the call to appComponent.repositoryManager until get. A null result throws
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
