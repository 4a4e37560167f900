/*
 * Declares injection entry points for both the client and server rescue activities, implemented by
 * DaggerRescueComponent. One component instance can serve either activity, and its cached
 * providers give both the same model and view.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.component;

import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

/**
 * 通过此类将{@link RescueModule}和{@link com.melsavan.frame.di.component.AppComponent}关联起来
 * 生成的component类名: Dagger+使用了{@link Component}的类类名,如使用了{@link Component}的名字为{@link AppComponent}
 * 则生成的component类为{@code DaggerAppComponent},{@link Component#dependencies()})表示此component需要添加的component
 * ,dependencies = AppComponent.class表示此component需要AppComponent提供实例或其他,所以当前module所需要的依赖,添加其他component中
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = RescueModule.class)
public interface RescueComponent {
     /**
      * Fills the activity's presenter fields through both base-activity injectors; until this runs
      * those fields are left unset.
      */
     void inject(RescueClientActivity activity);

     void inject(RescueServerActivity activity);
}
