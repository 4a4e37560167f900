/*
 * Dagger component for the home tab under ActivityScope: takes AppComponent and HomeModule and
 * injects HomeFragment.
 */
package cn.melsavan.icfw.home.dagger;

import cn.melsavan.icfw.home.mvp.ui.HomeFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
