package cn.melsavan.icfw.module_h5.dagger.commonent;

import cn.melsavan.icfw.module_h5.dagger.module.JsModule;
import cn.melsavan.icfw.module_h5.mvp.ui.fragment.JsBaseFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

/**
 * 构建一个Component
 */
@ActivityScope
@Component(modules = JsModule.class, dependencies = AppComponent.class)
public interface JsComponent {
    // 将XXActivity或XXFragment这样使用到该Modle的类注入进来
    void inject(JsBaseFragment jsBaseFragment);

}
