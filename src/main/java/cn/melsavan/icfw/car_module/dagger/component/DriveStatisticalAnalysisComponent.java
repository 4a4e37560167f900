package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

/** 功能描述: 用于产生被这个 'scope' 作用域修饰的对象的容器. */
@ActivityScope
@Component(
  modules = DriveStatisticalAnalysisModule.class,
    dependencies = AppComponent.class)
public interface DriveStatisticalAnalysisComponent {
    /**
     * 这里的 inject() 不是随便写的，参数也不是随便写的，这是 dagger 2 的规范
     */
    void inject(DriveStatisticalAnalysisActivity driveStatisticalAnalysisPage);
}
