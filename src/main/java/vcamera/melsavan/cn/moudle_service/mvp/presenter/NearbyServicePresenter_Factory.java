/*
 * Supplies NearbyServicePresenter instances by passing a model and a view from their providers to
 * the constructor. No fields are injected afterwards, and create just wraps the two providers in a
 * new factory.
 */
package vcamera.melsavan.cn.moudle_service.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;

public final class NearbyServicePresenter_Factory implements Factory<NearbyServicePresenter> {
  private final Provider<NearServiceContract.Model> modelProvider;

  private final Provider<NearServiceContract.View> rootViewProvider;

  public NearbyServicePresenter_Factory(
      Provider<NearServiceContract.Model> modelProvider,
      Provider<NearServiceContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public NearbyServicePresenter get() {
    // Both providers are read on each call, so every get builds a fresh presenter around whatever
    // model and view they return.
    return new NearbyServicePresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static NearbyServicePresenter_Factory create(
      Provider<NearServiceContract.Model> modelProvider,
      Provider<NearServiceContract.View> rootViewProvider) {
    return new NearbyServicePresenter_Factory(modelProvider, rootViewProvider);
  }
}
