/*
 * Dagger component that supplies HelpOnlineMainActivity's presenter and adapter from a
 * HelpOnlineModule and the app-wide AppComponent. Builder collects both, and build() refuses to go
 * on without either. The constructor then wires every provider once in initialize, each after the
 * providers it takes. Module bindings and the presenter are wrapped in DoubleCheck, so each is
 * made once per component instance and then shared. inject reads the presenter and adapter from
 * those providers into the activity's fields.
 */
package vcamera.melsavan.cn.moudle_service.dagger.component;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule;
import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule_ProvideHelpOnlineModelFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule_ProvideHelpOnlineViewFactory;
import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule_ProvideListHelpOnlineEntityFactory;
import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.HelpOnlineModel_Factory;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.HelpOnlinePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.HelpOnlinePresenter_Factory;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineMainActivity;
import vcamera.melsavan.cn.moudle_service.mvp.ui.activity.HelpOnlineMainActivity_MembersInjector;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public final class DaggerHelpOnlineComponent implements HelpOnlineComponent {
  /**
   * Adapts AppComponent.repositoryManager() into a Provider for the model factory; the
   * AppComponent is queried on each get, not when the component is built.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Unscoped factory that would make a new model on every get; it is only read through the
   * DoubleCheck provider below, so one model is built per component.
   */
  private HelpOnlineModel_Factory helpOnlineModelProvider;

  private Provider<HelpOnlineContract.Model> provideHelpOnlineModelProvider;

  private Provider<HelpOnlineContract.View> provideHelpOnlineViewProvider;

  private Provider<List<HelpOnlineEntity>> provideListHelpOnlineEntityProvider;

  private Provider<HelpOnlineMainAdapter> provideHelpOnlineMainAdapterProvider;

  private Provider<HelpOnlinePresenter> helpOnlinePresenterProvider;

  private DaggerHelpOnlineComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the providers passed to create, so a provider must be
   * assigned before any line that passes it on, or null would be captured.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.helpOnlineModelProvider =
        HelpOnlineModel_Factory.create(repositoryManagerProvider);
    this.provideHelpOnlineModelProvider =
        DoubleCheck.provider(
            HelpOnlineModule_ProvideHelpOnlineModelFactory.create(
                builder.helpOnlineModule, helpOnlineModelProvider));
    this.provideHelpOnlineViewProvider =
        DoubleCheck.provider(
            HelpOnlineModule_ProvideHelpOnlineViewFactory.create(builder.helpOnlineModule));
    // One memoized list goes to both the adapter and the presenter, so the two hold the same List
    // instance.
    this.provideListHelpOnlineEntityProvider =
        DoubleCheck.provider(
            HelpOnlineModule_ProvideListHelpOnlineEntityFactory.create(builder.helpOnlineModule));
    this.provideHelpOnlineMainAdapterProvider =
        DoubleCheck.provider(
            HelpOnlineModule_ProvideHelpOnlineMainAdapterFactory.create(
                builder.helpOnlineModule, provideListHelpOnlineEntityProvider));
    this.helpOnlinePresenterProvider =
        DoubleCheck.provider(
            HelpOnlinePresenter_Factory.create(
                provideHelpOnlineModelProvider,
                provideHelpOnlineViewProvider,
                provideHelpOnlineMainAdapterProvider,
                provideListHelpOnlineEntityProvider));
  }

  /**
   * Fills the fields of an activity that has already been created; each call reuses the same
   * scoped presenter and adapter of this component.
   */
  @Override
  public void inject(HelpOnlineMainActivity activity) {
    injectHelpOnlineMainActivity(activity);
  }

  private HelpOnlineMainActivity injectHelpOnlineMainActivity(HelpOnlineMainActivity instance) {
    // The presenter is written through the member injectors of both base classes; DoubleCheck
    // returns the same instance to each.
    BaseActivity_MembersInjector.injectMPresenter(instance, helpOnlinePresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, helpOnlinePresenterProvider.get());
    HelpOnlineMainActivity_MembersInjector.injectMAdapter(
        instance, provideHelpOnlineMainAdapterProvider.get());
    return instance;
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * checkNotNull turns a null from AppComponent into a NullPointerException with this message,
     * raised when the model is first created.
     */
    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private HelpOnlineModule helpOnlineModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module or AppComponent fails here with an IllegalStateException naming the class,
     * before any provider is wired.
     */
    public HelpOnlineComponent build() {
      if (helpOnlineModule == null) {
        throw new IllegalStateException(HelpOnlineModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHelpOnlineComponent(this);
    }

    /**
     * Null is rejected at the setter, so the checks in build only catch a setter that was never
     * called.
     */
    public Builder helpOnlineModule(HelpOnlineModule helpOnlineModule) {
      this.helpOnlineModule = Preconditions.checkNotNull(helpOnlineModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
