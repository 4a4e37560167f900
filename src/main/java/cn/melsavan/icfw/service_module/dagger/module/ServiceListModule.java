/*
 * Supplies the service-list screen's dependencies to Dagger: the ListServiceView passed in at
 * construction, separate empty lists of NearbyServiceData and SearchResultItem, a
 * ServiceListAdapter built over the item list, and ServiceListModel exposed as the contract's
 * ListServiceModel. The adapter receives only the SearchResultItem list; the NearbyServiceData
 * list is a separate binding and nothing here links it to the adapter.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceListModel;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;

@dagger.Module
public class ServiceListModule {
    /**
     * Package-private and never reassigned here; the view provider hands back this exact
     * reference.
     */
    ServiceContract.ListServiceView view;

    public ServiceListModule(ServiceContract.ListServiceView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ServiceContract.ListServiceView provideListServiceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    List<NearbyServiceData> provideListService() {
        return new ArrayList<NearbyServiceData>();
    }

    @ActivityScope
    @Provides
    List<SearchResultItem> provideListSearchResultItem() {
        return new ArrayList<SearchResultItem>();
    }

    @ActivityScope
    @Provides
    ServiceListAdapter provideServiceListAdapter(List<SearchResultItem> list) {
        return new ServiceListAdapter(list);
    }

    @ActivityScope
    @Provides
    ServiceContract.ListServiceModel provideListServiceModel(ServiceListModel listServiceModel) {
        return listServiceModel;
    }

}
