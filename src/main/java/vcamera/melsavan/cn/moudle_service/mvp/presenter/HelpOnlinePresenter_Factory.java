/*
 * Builds HelpOnlinePresenter instances for the Dagger graph. get pulls a model and a view from
 * their providers to run the constructor. It then sets the adapter and entity list fields through
 * HelpOnlinePresenter_MembersInjector. Every call to get asks each provider again, so whether
 * adapters or lists are shared depends on how those providers are bound. create is the static way
 * to build the factory, and newHelpOnlinePresenter constructs a presenter without any field
 * injection.
 */
package vcamera.melsavan.cn.moudle_service.mvp.presenter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public final class HelpOnlinePresenter_Factory implements Factory<HelpOnlinePresenter> {
  private final Provider<HelpOnlineContract.Model> modelProvider;

  private final Provider<HelpOnlineContract.View> rootViewProvider;

  private final Provider<HelpOnlineMainAdapter> mAdapterProvider;

  private final Provider<List<HelpOnlineEntity>> dataListProvider;

  public HelpOnlinePresenter_Factory(
      Provider<HelpOnlineContract.Model> modelProvider,
      Provider<HelpOnlineContract.View> rootViewProvider,
      Provider<HelpOnlineMainAdapter> mAdapterProvider,
      Provider<List<HelpOnlineEntity>> dataListProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.dataListProvider = dataListProvider;
  }

  @Override
  public HelpOnlinePresenter get() {
    HelpOnlinePresenter instance =
        new HelpOnlinePresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection has to follow construction because mAdapter and dataList are not constructor
    // parameters; without these two calls both fields would stay null.
    HelpOnlinePresenter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    HelpOnlinePresenter_MembersInjector.injectDataList(instance, dataListProvider.get());
    return instance;
  }

  public static HelpOnlinePresenter_Factory create(
      Provider<HelpOnlineContract.Model> modelProvider,
      Provider<HelpOnlineContract.View> rootViewProvider,
      Provider<HelpOnlineMainAdapter> mAdapterProvider,
      Provider<List<HelpOnlineEntity>> dataListProvider) {
    return new HelpOnlinePresenter_Factory(
        modelProvider, rootViewProvider, mAdapterProvider, dataListProvider);
  }

  /**
   * Uses ready values only; mAdapter and dataList stay null unless the caller injects them
   * afterwards.
   */
  public static HelpOnlinePresenter newHelpOnlinePresenter(
      HelpOnlineContract.Model model, HelpOnlineContract.View rootView) {
    return new HelpOnlinePresenter(model, rootView);
  }
}
