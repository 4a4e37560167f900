/*
 * Supplies the shop-search screen's view, passed in at construction, and exposes the injected
 * ShopSearchModel as the contract's Model, each under ActivityScope.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;
import cn.melsavan.icfw.service_module.mvp.model.ShopSearchModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ShopSearchModule {
    private ShopSearchContract.View view;

    /**
     * 构建ShopSearchModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public ShopSearchModule(ShopSearchContract.View view){
        this.view = view;
    }


    @ActivityScope
    @Provides
    ShopSearchContract.View provideShopSearchView() {
        return this.view;
    }


    /**
     * Pure pass-through that only retypes the injected model as the contract interface.
     */
    @ActivityScope
    @Provides
    ShopSearchContract.Model provideShopSearchModel(ShopSearchModel shopSearchModel) {
        return shopSearchModel;
    }

}
