/*
 * Supplies the fence editing screen with the view passed in, a fixed list of seven display rows
 * and the adapter over it, an empty city list and its adapter, and the fence list model bound to
 * its contract type. Each list reaches its adapter through injection. Under @ActivityScope, one
 * scoped component reuses each of these objects.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import android.content.Context;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CityListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;
import cn.melsavan.icfw.domain.AreaData;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.utils.ContextHolder;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class FenceEditModule {
    CarContract.FenceEditview view;

    /**
     * 构建FenceEditModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FenceEditModule(CarContract.FenceEditview view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    CarContract.FenceEditview provideFenceEditview() {
        return this.view;
    }


    /**
     * 围栏编辑页面的显示项（标题、默认值、数据类型）
     */
    @ActivityScope
    @Provides
    List<FenceDispLayData> provideListFenceDispLayData() {
        List<FenceDispLayData> list = new ArrayList<>();
        Context mContext = ContextHolder.getContext();
        list.add(new FenceDispLayData(mContext.getString(R.string.fenceName), mContext.getString(R.string.noText)
                , 0));
        list.add(new FenceDispLayData(mContext.getString(R.string.monitorArea), mContext.getString(R.string.noText)
                , 1));
        list.add(new FenceDispLayData(mContext.getString(R.string.monitorCar), mContext.getString(R.string.noText)
                , 3));
        list.add(new FenceDispLayData(mContext.getString(R.string.overspeedLimit), "km/h"
                , 5));
        list.add(new FenceDispLayData(mContext.getString(R.string.timeSetting), mContext.getString(R.string.noText)
                , 4));
        list.add(new FenceDispLayData(mContext.getString(R.string.triggerMode), mContext.getString(R.string.noText)
                , 2));
        list.add(new FenceDispLayData(mContext.getString(R.string.fenceSwitch), mContext.getString(R.string.noText)
                , 6));
        return list;
    }

    @ActivityScope
    @Provides
    FenceEditAdapter provideFenceEditAdapter(List<FenceDispLayData> list){
        return new FenceEditAdapter(R.layout.fence_edit_list_item,list);
    }

    @ActivityScope
    @Provides
    CityListAdapter provideFenceCityList(List<AreaData> list){
        // Builds the city adapter over whatever List<AreaData> the graph provides, which in this
        // module is the empty list below.
        return new CityListAdapter(R.layout.city_list_item,list);
    }

    @ActivityScope
    @Provides
    List<AreaData> provideFenceCityListAdapter(){
        // Starts the city list empty, so the CityListAdapter it is injected into begins with no
        // cities.
        return new ArrayList<>();
    }



    @ActivityScope
    @Provides
    CarContract.ListFenceModel provideListFenceModel(FenceListModel model) {
        // Binds CarContract.ListFenceModel to the concrete FenceListModel the graph builds.
        return model;
    }



}
