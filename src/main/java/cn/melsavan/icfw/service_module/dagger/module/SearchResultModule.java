/*
 * Supplies the search-result screen's dependencies to a Dagger graph: the view handed in at
 * construction, a fresh empty list of result items, an adapter built over that list, and the
 * concrete SearchResultModel exposed as the contract's Model. Under ActivityScope, the adapter and
 * any other consumer of the list within one scoped component receive the same list instance, so
 * items added to it are the ones the adapter was given.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;
import cn.melsavan.icfw.service_module.mvp.model.SearchResultModel;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class SearchResultModule {
    private SearchResultContract.View view;

    /**
     * 构建SearchResultModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public SearchResultModule(SearchResultContract.View view){
        this.view = view;
    }


    @ActivityScope
    @Provides
    SearchResultContract.View provideSearchResultView() {
        return this.view;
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
    SearchResultContract.Model provideSearchResultModel(SearchResultModel searchResultModel) {
        return searchResultModel;
    }

}
