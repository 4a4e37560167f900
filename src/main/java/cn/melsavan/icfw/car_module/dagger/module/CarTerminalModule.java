/*
 * Binds the terminal screen's view, list, adapter and model for a Dagger component scoped with
 * @ActivityScope. The view comes in through the constructor. The list is created empty and handed
 * to TerminalBindAdapter, and the concrete TerminalModel is exposed under its contract interface.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.TerminalModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalBindAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarTerminalModule {

    CarTerminalContract.TerminalView view;

    public CarTerminalModule(CarTerminalContract.TerminalView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarTerminalContract.TerminalView provideCarEditView() {
        return view;
    }

    /**
     * This binding is scoped, so within one component the adapter and every other injector of
     * List<TerminalData> share this same list.
     */
    @ActivityScope
    @Provides
    List<TerminalData> provideTerminalList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    TerminalBindAdapter provideTerminalBindAdapter(List<TerminalData> listItem) {
        return new TerminalBindAdapter(listItem);
    }

    @ActivityScope
    @Provides
    CarTerminalContract.TerminalModel provideTerminalModel(TerminalModel model) {
        return model;
    }
}
