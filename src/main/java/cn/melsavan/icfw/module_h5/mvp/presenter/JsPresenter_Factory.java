/*
 * Builds a JsPresenter on each get. The model and view go to the constructor, and only afterwards
 * are Gson and LoginService assigned straight to the presenter's fields, so neither is available
 * while the constructor runs. create wraps four providers into a factory. newJsPresenter builds a
 * presenter from a model and view alone and leaves both fields unset.
 */
package cn.melsavan.icfw.module_h5.mvp.presenter;

import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;

import com.google.gson.Gson;
import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsPresenter_Factory implements Factory<JsPresenter> {
  private final Provider<JSContract.Model> modelProvider;

  private final Provider<JSContract.View> rootViewProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public JsPresenter_Factory(
      Provider<JSContract.Model> modelProvider,
      Provider<JSContract.View> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JsPresenter get() {
    // Every provider is asked again on each get; whether this yields shared or new instances
    // depends on how the caller wrapped them.
    JsPresenter instance = new JsPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection happens after construction, gson first and then service.
    instance.gson = gsonProvider.get();
    instance.service = serviceProvider.get();
    return instance;
  }

  public static JsPresenter_Factory create(
      Provider<JSContract.Model> modelProvider,
      Provider<JSContract.View> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> gsonProvider) {
    return new JsPresenter_Factory(modelProvider, rootViewProvider, serviceProvider, gsonProvider);
  }

  public static JsPresenter newJsPresenter(JSContract.Model model, JSContract.View rootView) {
    return new JsPresenter(model, rootView);
  }
}
