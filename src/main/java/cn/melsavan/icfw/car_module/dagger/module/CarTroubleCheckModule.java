/*
 * Builds the trouble-check screen's bindings for an @ActivityScope component. provideListItem
 * reads category names from ObdFaultDao using the view's context. provideCarCheckListItem turns
 * those names into CarCheckListItem entries, and provideCarTrackListAdapter wraps those entries in
 * an adapter. The concrete CarHomeMapModel is exposed as its contract interface.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarTrackListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;
import cn.melsavan.icfw.db.ObdFaultDao;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarTroubleCheckModule {

    CarContract.CarCheckView view;

    public CarTroubleCheckModule(CarContract.CarCheckView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarCheckView provideCarSelectAryView() {
        return view;
    }

    @ActivityScope
    @Provides
    CarTrackListAdapter provideCarTrackListAdapter(List<CarCheckListItem> carCheckListItems) {
        return new CarTrackListAdapter(carCheckListItems);
    }

    @ActivityScope
    @Provides
    List<CarCheckListItem> provideCarCheckListItem(List<String> categoryNames) {
        List<CarCheckListItem> tList = new ArrayList<>();
        // Uses only the first 20 names and drops any past the twentieth. If the DAO returns fewer
        // than 20, categoryNames.get throws IndexOutOfBoundsException.
        for (int i = 0; i < 20; i++) {
            CarCheckListItem t = new CarCheckListItem(categoryNames.get(i));
            tList.add(t);
        }
        return tList;
    }

    @ActivityScope
    @Provides
    List<String> provideListItem() {
        // Needs the view set in the constructor, because its context is used to open the DAO.
        ObdFaultDao obdFaultDao = new ObdFaultDao(view.getContext());
        List<String> lists = obdFaultDao.queryRangeCategoryById(100, 1500);
        return lists;
    }


    @ActivityScope
    @Provides
    CarContract.CarHomeMapModel provideControlModel(CarHomeMapModel model) {
        return model;
    }

}
