/*
 * Dagger module for the privacy settings screen. It returns the view passed to its constructor,
 * exposes an injected CarPrivacySettingModel through its contract interface, and creates an empty
 * ArrayList that the PrivacyListAdapter is then constructed with.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarPrivacySettingModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.PrivacyListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarPrivacyModule {
    CarContract.CarPrivacySettingView view;

    public CarPrivacyModule(CarContract.CarPrivacySettingView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarPrivacySettingView provideCarPrivacySettingView() {
        return view;
    }

    @ActivityScope
    @Provides
    CarContract.CarPrivacySettingModel provideCarPrivacySettingModel(CarPrivacySettingModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    List<CarPrivacyItem> provideListCarPrivacyItem() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    PrivacyListAdapter provideNearbyServiceAdapter(List<CarPrivacyItem> data) {
        return new PrivacyListAdapter(data);
    }
}
