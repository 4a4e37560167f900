/*
 * Builds the object graph for three message setting activities. initialize chains providers from
 * the AppComponent's repository manager and Gson through the message model, and each inject method
 * gives its activity presenters built over the cached model and view. The Builder needs both the
 * module and the AppComponent before build.
 */
package cn.melsavan.icfw.message_module.dagger.component;

import cn.melsavan.icfw.message_module.dagger.module.MessageModule;
import cn.melsavan.icfw.message_module.dagger.module.MessageModule_ProvideMessageModelFactory;
import cn.melsavan.icfw.message_module.dagger.module.MessageModule_ProvideMessageViewFactory;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.MessageModel_Factory;
import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageNotificationSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.NewMessageNotificationActivity;

import com.google.gson.Gson;
import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the message setting screens from a MessageModule and the app-wide AppComponent. The model
 * and view are made once per component; each injection gets new presenters over them.
 */
@SuppressWarnings("unchecked")
public final class DaggerMessageComponent implements MessageComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Reads Gson from AppComponent on every get. Gson and the repository manager both feed the model
   * factory.
   */
  private GsonProvider gsonProvider;

  private MessageModel_Factory messageModelProvider;

  /**
   * The first get builds the model through the module, and presenters from all three inject
   * methods then share it.
   */
  private Provider<MessageContract.MessageModel> provideMessageModelProvider;

  private Provider<MessageContract.MessageView> provideMessageViewProvider;

  private DaggerMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call; only the model and view passed in are shared.
   */
  private MessagePresenter getMessagePresenter() {
    return new MessagePresenter(provideMessageModelProvider.get(), provideMessageViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.messageModelProvider = MessageModel_Factory.create(repositoryManagerProvider, gsonProvider);
    this.provideMessageModelProvider =
        DoubleCheck.provider(
            MessageModule_ProvideMessageModelFactory.create(builder.messageModule, messageModelProvider));
    // The view is whatever the module holds, and caching it gives every presenter the same view
    // object.
    this.provideMessageViewProvider =
        DoubleCheck.provider(MessageModule_ProvideMessageViewFactory.create(builder.messageModule));
  }

  @Override
  public void inject(MessageSettingActivity activity) {
    injectMessageSettingActivity(activity);
  }

  @Override
  public void inject(MessageNotificationSettingActivity activity) {
    injectMessageNotificationSettingActivity(activity);
  }

  @Override
  public void inject(NewMessageNotificationActivity activity) {
    injectNewMessageNotificationActivity(activity);
  }

  private MessageSettingActivity injectMessageSettingActivity(MessageSettingActivity instance) {
    // Each injector gets its own presenter from a separate getMessagePresenter call, both over the
    // same model and view. The BaseActivity injector runs first.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  private MessageNotificationSettingActivity injectMessageNotificationSettingActivity(
      MessageNotificationSettingActivity instance) {
    // Same two-presenter injection as for MessageSettingActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  private NewMessageNotificationActivity injectNewMessageNotificationActivity(
      NewMessageNotificationActivity instance) {
    // Same two-presenter injection as the other two activities.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private MessageModule messageModule;

    private AppComponent appComponent;

    private Builder() {}

    public MessageComponent build() {
      // Checked at build time, so a missing module or AppComponent fails before any activity is
      // injected.
      if (messageModule == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    public Builder messageModule(MessageModule messageModule) {
      // A null argument throws here at once; build's check only catches a setter that was never
      // called.
      this.messageModule = Preconditions.checkNotNull(messageModule);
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
      // A null repository manager throws NullPointerException with this message instead of
      // reaching the model.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // The same null rule applies to Gson.
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
