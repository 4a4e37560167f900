/*
 * Declares the activity-scoped component implemented by DaggerShopSearchComponent. It needs
 * ShopSearchModule and AppComponent and injects the presenter, login service and Gson into
 * ShopSearchActivity.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ShopSearchModule;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ShopSearchActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ShopSearchModule.class, dependencies = AppComponent.class)
public interface ShopSearchComponent {
    void inject(ShopSearchActivity activity);
}
