/*
 * Supplies Dagger with the objects for the car control screen. These are the view passed in at
 * construction, an adapter built over a fixed list of control menu items, and the model bound to
 * its contract type. The list from provideCarControlMenuItems is injected into
 * provideCarControllerViewAdapter. Under @ActivityScope, one scoped component reuses the same list
 * and adapter.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.ControlModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import iconfont.VfacFont;

import java.util.ArrayList;
import java.util.List;

@Module
public class ControlModule {
    /**
     * Stored as given, null included; the view factory rejects a null view only when the view is
     * first requested.
     */
    CarContract.ControlView view;

    /**
     * 构建ControlModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ControlModule(CarContract.ControlView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.ControlView provideControlView() {
        return this.view;
    }
    @ActivityScope
    @Provides
    CarControllerViewAdapter provideCarControllerViewAdapter(List<CarControlMenuItem> list) {
        // Hands the injected list straight to the adapter together with the item layout resource,
        // so the adapter works over the same scoped list.
        return new CarControllerViewAdapter(R.layout.car_controller_view_item,list);
    }

    @ActivityScope
    @Provides
    List<CarControlMenuItem> provideCarControlMenuItems() {
        return getDefaultCarControlMenuItems();
    }

    /**
     * Builds a fresh list of eleven items on every call, in the order added here. Each item takes
     * two string codes, plus a label and icon for each of its two states. The setter called
     * decides which state a label belongs to, not its place in the chain, so the lock, trunk and
     * fuel items set the closed state first.
     */
    public List<CarControlMenuItem> getDefaultCarControlMenuItems() {
        List<CarControlMenuItem> list = new ArrayList<>();
        list.add(new CarControlMenuItem("11","48")
                .setCloseState("关锁",VfacFont.Icon.fon_control_lock)
                .setOpenState("开锁",VfacFont.Icon.fon_control_unLock));

        list.add(new CarControlMenuItem("0","38")
                .setOpenState("熄火",VfacFont.Icon.fon_control_fire)
                .setCloseState("启动",VfacFont.Icon.fon_control_unFire));

        // This item, like the test, data flow and settings items, gives both states the same label
        // and icon, so its look does not change with state.
        list.add(new CarControlMenuItem("99","38")
                .setOpenState("预约",VfacFont.Icon.fon_control_appointment)
                .setCloseState("预约",VfacFont.Icon.fon_control_appointment));

        list.add(new CarControlMenuItem("9","40")
                .setOpenState("关车窗",VfacFont.Icon.fon_control_window)
                .setCloseState("开车窗",VfacFont.Icon.fon_control_window));

        list.add(new CarControlMenuItem("8","41")
                .setOpenState("关天窗",VfacFont.Icon.fon_control_skylight)
                .setCloseState("开天窗",VfacFont.Icon.fon_control_skylight));


        list.add(new CarControlMenuItem("10","43")
                .setCloseState("开后备箱",VfacFont.Icon.fon_control_trunk_off)
                .setOpenState("关后备箱",VfacFont.Icon.fon_control_trunk_on));


        list.add(new CarControlMenuItem("13","51")
                .setOpenState("关空调",VfacFont.Icon.fon_control_airCondition_on)
                .setCloseState("开空调",VfacFont.Icon.fon_control_airCondition_off));

        list.add(new CarControlMenuItem("97","17")
                .setOpenState("体检",VfacFont.Icon.fon_control_test)
                .setCloseState("体检",VfacFont.Icon.fon_control_test));

        list.add(new CarControlMenuItem("98","18")
                .setOpenState("数据流",VfacFont.Icon.fon_control_data_flow)
                .setCloseState("数据流",VfacFont.Icon.fon_control_data_flow));

        list.add(new CarControlMenuItem("2","37")
                .setCloseState("供油",VfacFont.Icon.fon_control_oil_off)
                .setOpenState("断油",VfacFont.Icon.fon_control_oil_on));

        list.add(new CarControlMenuItem("96","9999")
                .setOpenState("设置",VfacFont.Icon.fon_control_setting)
                .setCloseState("设置",VfacFont.Icon.fon_control_setting));
        return list;
    }

    @ActivityScope
    @Provides
    CarContract.ControlModel provideControlModel(ControlModel model) {
        return model;
    }

}
