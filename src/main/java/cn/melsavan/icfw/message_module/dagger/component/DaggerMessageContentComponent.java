/*
 * Builds the object graph behind MessageContentComponent. A Builder collects a
 * MessageContentModule and an AppComponent, and initialize chains providers from the app's
 * repository manager and Gson, through the model factory, into the module's model and view
 * providers. inject then hands presenters built over those providers to the activity. Both inputs
 * must be set before build, or it throws IllegalStateException.
 */
package cn.melsavan.icfw.message_module.dagger.component;

import cn.melsavan.icfw.message_module.dagger.module.MessageContentModule;
import cn.melsavan.icfw.message_module.dagger.module.MessageContentModule_ProvideMessageContentModelFactory;
import cn.melsavan.icfw.message_module.dagger.module.MessageContentModule_ProvideMessageContentViewFactory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageContentModel_Factory;
import cn.melsavan.icfw.message_module.mvp.presenter.MessageContentPresenter;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageContentActivity;

import com.google.gson.Gson;
import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the message content screen from a MessageContentModule and the app-wide AppComponent. The model
 * and view are made once per component; each injection gets new presenters over them.
 */
@SuppressWarnings("unchecked")
public final class DaggerMessageContentComponent implements MessageContentComponent {
  /**
   * Calls AppComponent.repositoryManager() again on every get, with no caching of its own.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  /**
   * Makes a new model from the repository manager and Gson on each get; the module provider below
   * wraps it so that only the first result is kept.
   */
  private MessageContentModel_Factory messageContentModelProvider;

  /**
   * DoubleCheck-wrapped, so the module's provide method runs once and every later get returns that
   * same model.
   */
  private Provider<MessageContentContract.Model> provideMessageContentModelProvider;

  /**
   * Also DoubleCheck-wrapped: the module builds the view once per component.
   */
  private Provider<MessageContentContract.View> provideMessageContentViewProvider;

  private DaggerMessageContentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached, so each call builds a new presenter. Both arguments come from the memoised
   * providers, so all presenters of one component share one model and one view.
   */
  private MessageContentPresenter getMessageContentPresenter() {
    return new MessageContentPresenter(provideMessageContentModelProvider.get(), provideMessageContentViewProvider.get());
  }

  /**
   * Order matters because each provider is built from fields set above it. Moving the model
   * factory before the app-level providers would pass it null references, and the module's model
   * provider needs the model factory in turn.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.messageContentModelProvider = MessageContentModel_Factory.create(repositoryManagerProvider, gsonProvider);
    this.provideMessageContentModelProvider =
        DoubleCheck.provider(
            MessageContentModule_ProvideMessageContentModelFactory.create(builder.messageContentModule, messageContentModelProvider));
    this.provideMessageContentViewProvider =
        DoubleCheck.provider(MessageContentModule_ProvideMessageContentViewFactory.create(builder.messageContentModule));
  }

  @Override
  public void inject(MessageContentActivity activity) {
    injectMessageContentActivity(activity);
  }

  private MessageContentActivity injectMessageContentActivity(MessageContentActivity instance) {
    // Each of the two members injectors sets the presenter field of its own class. The two calls
    // get separate presenter instances over the same model and view.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessageContentPresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMessageContentPresenter());
    return instance;
  }

  public static final class Builder {
    private MessageContentModule messageContentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A setter rejects null at once; build catches a setter that was never called.
     */
    public MessageContentComponent build() {
      if (messageContentModule == null) {
        throw new IllegalStateException(MessageContentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageContentComponent(this);
    }

    public Builder messageContentModule(MessageContentModule messageContentModule) {
      this.messageContentModule = Preconditions.checkNotNull(messageContentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.repositoryManager() to a Provider; a null result throws
   * NullPointerException instead of being passed on.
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

  /**
   * Same adapter for AppComponent.gson(), with the same null check.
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
}
