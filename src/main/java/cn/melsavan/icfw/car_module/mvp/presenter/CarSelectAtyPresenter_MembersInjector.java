/*
 * Sets the two injectable fields of a CarSelectAtyPresenter, the recycler adapter and the list of
 * CommonListData, from Dagger providers. injectMembers pulls one value from each provider per call
 * and passes it to the static setters, which other Dagger code can also call directly with ready
 * values.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CarSelectAtyPresenter_MembersInjector
        implements MembersInjector<CarSelectAtyPresenter> {
    private final Provider<CarSelectRecyclerAdapter> mAdapterProvider;

    private final Provider<List<CommonListData>> commonListDataProvider;

    public CarSelectAtyPresenter_MembersInjector(
            Provider<CarSelectRecyclerAdapter> mAdapterProvider,
            Provider<List<CommonListData>> commonListDataProvider) {
        this.mAdapterProvider = mAdapterProvider;
        this.commonListDataProvider = commonListDataProvider;
    }

    public static MembersInjector<CarSelectAtyPresenter> create(
            Provider<CarSelectRecyclerAdapter> mAdapterProvider,
            Provider<List<CommonListData>> commonListDataProvider) {
        return new CarSelectAtyPresenter_MembersInjector(mAdapterProvider, commonListDataProvider);
    }

    @Override
    public void injectMembers(CarSelectAtyPresenter instance) {
        // The adapter is assigned before the list; each get() may yield a new or a shared
        // instance, depending on how the provider is bound.
        injectMAdapter(instance, mAdapterProvider.get());
        injectCommonListData(instance, commonListDataProvider.get());
    }

    public static void injectMAdapter(
            CarSelectAtyPresenter instance, CarSelectRecyclerAdapter mAdapter) {
        // Writes the field directly, so the field must stay non-private and in this package.
        instance.mAdapter = mAdapter;
    }

    public static void injectCommonListData(
            CarSelectAtyPresenter instance, List<CommonListData> commonListData) {
        instance.commonListData = commonListData;
    }
}
