/*
 * Dagger module supplying the home view passed to its constructor and binding the injected
 * HomeModel as the contract's model, each once per ActivityScope component.
 */
package cn.melsavan.icfw.home.dagger;

import cn.melsavan.icfw.home.mvp.HomeContract;
import cn.melsavan.icfw.home.mvp.model.HomeModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {

    private HomeContract.HomeView view;

    public HomeModule(HomeContract.HomeView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeContract.HomeView provideHomeView() {
        return view;
    }

    @ActivityScope
    @Provides
    HomeContract.HomeModel provideHomeModel(HomeModel model) {
        return model;
    }
}
