/*
 * Implements RescueComponent with helpers from the Dagger library. It turns an AppComponent and a
 * RescueModule into providers, then fills the presenter fields of the client and server rescue
 * activities. Construction goes through the Builder, which insists both inputs are present.
 * initialize then chains the providers: the repository manager feeds the model factory, which
 * feeds the module's model provider. The model and view providers are memoized, so every presenter
 * made by one component instance wraps the same model and the same view object.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.component;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule_ProvideRescueeModelFactory;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule_ProvideViewFactory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel_Factory;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescuePresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerRescueComponent implements RescueComponent {
  /**
   * Asks the AppComponent for the repository manager on every get; only the model factory consumes
   * it.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private RescueModel_Factory rescueModelProvider;

  private Provider<RescueContract.RescueModel> provideRescueeModelProvider;

  private Provider<RescueContract.RescueView> provideViewProvider;

  private DaggerRescueComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh presenter on each call. Only the model and view inside it repeat, because their
   * providers cache the first instance.
   */
  private CarRescuePresenter getCarRescuePresenter() {
    return new CarRescuePresenter(
        provideRescueeModelProvider.get(), provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters here: each provider wraps the one assigned before it, so moving an assignment
    // up would pass null into a factory. No object is created yet; everything waits for the first
    // get.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.rescueModelProvider = RescueModel_Factory.create(repositoryManagerProvider);

    // DoubleCheck keeps the first result, so the module's model method runs at most once per
    // component instance, even across threads.
    this.provideRescueeModelProvider =
        DoubleCheck.provider(
            RescueModule_ProvideRescueeModelFactory.create(
                builder.rescueModule, rescueModelProvider));

    this.provideViewProvider =
        DoubleCheck.provider(RescueModule_ProvideViewFactory.create(builder.rescueModule));
  }

  @Override
  public void inject(RescueClientActivity activity) {
    injectRescueClientActivity(activity);
  }

  @Override
  public void inject(RescueServerActivity activity) {
    injectRescueServerActivity(activity);
  }

  private RescueClientActivity injectRescueClientActivity(
      RescueClientActivity instance) {
    // Each injector call invokes getCarRescuePresenter anew. The two base-class injectors
    // therefore receive two distinct presenters built over the same model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarRescuePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarRescuePresenter());
    return instance;
  }

  private RescueServerActivity injectRescueServerActivity(
      RescueServerActivity instance) {
    // Identical steps to the client activity; the two screens differ only in which inject overload
    // the caller picks.
    BaseActivity_MembersInjector.injectMPresenter(instance, getCarRescuePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getCarRescuePresenter());
    return instance;
  }

  public static final class Builder {
    private RescueModule rescueModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Setters may run in either order, but build throws IllegalStateException naming the missing
     * class if either input was skipped.
     */
    public RescueComponent build() {
      if (rescueModule == null) {
        throw new IllegalStateException(RescueModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRescueComponent(this);
    }

    public Builder rescueModule(RescueModule rescueModule) {
      // checkNotNull throws NullPointerException at once, so a null module fails here rather than
      // in build.
      this.rescueModule = Preconditions.checkNotNull(rescueModule);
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
      // Throws NullPointerException with this message if the AppComponent returns null at the
      // moment get is called.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
