/*
 * Wires the multi-car selection screen together. The builder collects a module and the
 * application-level component. `initialize` turns them into a chain of providers. `inject` then
 * pulls from those providers to fill the activity's presenter, adapter and list fields. Providers
 * wrapped by `DoubleCheck` create their object once per component instance, so repeated injections
 * from one component share the same model, view, list and adapter. Both builder inputs must be set
 * before `build`, because `initialize` reads them straight from the builder.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule;
import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule_ProvideCarMapModelFactory;
import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule_ProvideListCarSelectItemFactory;
import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory;
import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel_Factory;
import cn.melsavan.icfw.car_module.mvp.presenter.MultiCarSelectedPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.MultiCarSelectedActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.MultiCarSelectedActivity_MembersInjector;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMultiCarSelectedComponent implements MultiCarSelectedComponent {
  // Builds the car map model from the repository manager. It is not cached itself; caching comes
  // from `provideCarMapModelProvider`, which wraps it.
  private CarHomeMapModel_Factory carHomeMapModelProvider;

  private Provider<CarContract.CarHomeMapModel> provideCarMapModelProvider;

  private Provider<CarContract.MultiCarSelectedView> provideMultiCarSelectedViewProvider;

  private Provider<List<CarSelectItem>> provideListCarSelectItemProvider;

  private Provider<MultiSelectedCarAdapter> provideMultiSelectedCarAdapterProvider;

  private DaggerMultiCarSelectedComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each call creates a new presenter around the cached model and view, so two calls give two
  // presenter objects that share one model and one view.
  private MultiCarSelectedPresenter getMultiCarSelectedPresenter() {
    return
        new MultiCarSelectedPresenter(
            provideCarMapModelProvider.get(), provideMultiCarSelectedViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.carHomeMapModelProvider = CarHomeMapModel_Factory.create(
        new Provider() {
          // Copies the application component out of the builder when `initialize` runs, so later
          // changes to the builder do not reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override public IRepositoryManager get() {
            // Queries the application component on every `get` and throws `NullPointerException`
            // with this message if it returns null.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
          }
        }
        );
    this.provideCarMapModelProvider = DoubleCheck.provider(MultiCarSelectedModule_ProvideCarMapModelFactory.create(builder.multiCarSelectedModule, carHomeMapModelProvider));
    this.provideMultiCarSelectedViewProvider = DoubleCheck.provider(MultiCarSelectedModule_ProvideMultiCarSelectedViewFactory.create(builder.multiCarSelectedModule));
    this.provideListCarSelectItemProvider = DoubleCheck.provider(MultiCarSelectedModule_ProvideListCarSelectItemFactory.create(builder.multiCarSelectedModule));
    this.provideMultiSelectedCarAdapterProvider = DoubleCheck.provider(MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory.create(builder.multiCarSelectedModule, provideListCarSelectItemProvider));
  }

  @Override
  public void inject(MultiCarSelectedActivity activity) {
    injectMultiCarSelectedActivity(activity);
  }

  // The `BaseActivity` and `LmkjBaseActivity` presenter fields each receive a presenter from a
  // separate call. The list injected last is the same cached instance that was handed to the
  // adapter factory, since both come from `provideListCarSelectItemProvider`.
  private MultiCarSelectedActivity injectMultiCarSelectedActivity(MultiCarSelectedActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getMultiCarSelectedPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMultiCarSelectedPresenter());
    MultiCarSelectedActivity_MembersInjector.injectMAdapter(instance, provideMultiSelectedCarAdapterProvider.get());
    MultiCarSelectedActivity_MembersInjector.injectMList(instance, provideListCarSelectItemProvider.get());
    return instance;
  }

  public static final class Builder {
    private MultiCarSelectedModule multiCarSelectedModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws `IllegalStateException` naming the missing type if either setter was never called.
     * The setters reject null immediately, and calling one twice keeps the last value.
     */
    public MultiCarSelectedComponent build() {
      if (multiCarSelectedModule == null) {
        throw new IllegalStateException(MultiCarSelectedModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMultiCarSelectedComponent(this);
    }

    public Builder multiCarSelectedModule(MultiCarSelectedModule multiCarSelectedModule) {
      this.multiCarSelectedModule = Preconditions.checkNotNull(multiCarSelectedModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
