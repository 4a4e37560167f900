/*
 * Assigns the adapter and entity list into the package-visible fields of an existing
 * HelpOnlinePresenter. injectMembers pulls one value from each provider and passes it to the
 * static setters. The presenter factory also calls those setters directly right after
 * constructing. No value is checked, so whatever a provider returns is stored as is.
 */
package vcamera.melsavan.cn.moudle_service.mvp.presenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public final class HelpOnlinePresenter_MembersInjector
    implements MembersInjector<HelpOnlinePresenter> {
  private final Provider<HelpOnlineMainAdapter> mAdapterProvider;

  private final Provider<List<HelpOnlineEntity>> dataListProvider;

  public HelpOnlinePresenter_MembersInjector(
      Provider<HelpOnlineMainAdapter> mAdapterProvider,
      Provider<List<HelpOnlineEntity>> dataListProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.dataListProvider = dataListProvider;
  }

  public static MembersInjector<HelpOnlinePresenter> create(
      Provider<HelpOnlineMainAdapter> mAdapterProvider,
      Provider<List<HelpOnlineEntity>> dataListProvider) {
    return new HelpOnlinePresenter_MembersInjector(mAdapterProvider, dataListProvider);
  }

  @Override
  public void injectMembers(HelpOnlinePresenter instance) {
    // Each provider is queried once per injectMembers call, so an unscoped binding gives every
    // presenter its own adapter and list.
    injectMAdapter(instance, mAdapterProvider.get());
    injectDataList(instance, dataListProvider.get());
  }

  /**
   * Static so the presenter factory can set the field without building an injector; direct
   * assignment works because both classes share a package.
   */
  public static void injectMAdapter(HelpOnlinePresenter instance, HelpOnlineMainAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectDataList(
      HelpOnlinePresenter instance, List<HelpOnlineEntity> dataList) {
    instance.dataList = dataList;
  }
}
