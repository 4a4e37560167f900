/*
 * Dagger module for the car series selection screen. It returns the view passed in, creates an
 * empty ArrayList of CommonListData, builds a CarSelectRecyclerAdapter on the injected list, and
 * exposes an injected CarSelectAtyModel as CarContract.CarSelectAtyModel.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarSelectAtyModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.CommonListData;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarSeriesModule {
    CarContract.CarSelectAryView view;

    public CarSeriesModule(CarContract.CarSelectAryView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarSelectAryView provideCarSelectAryView() {
        return view;
    }

    @ActivityScope
    @Provides
    CarSelectRecyclerAdapter provideSelectRecyclerAdapter(List<CommonListData> data) {
        return new CarSelectRecyclerAdapter(data);
    }

    @ActivityScope
    @Provides
    List<CommonListData> provideCommonListData() {
        return new ArrayList<>();
    }


    @ActivityScope
    @Provides
    CarContract.CarSelectAtyModel provideControlModel(CarSelectAtyModel model) {
        return model;
    }
}
