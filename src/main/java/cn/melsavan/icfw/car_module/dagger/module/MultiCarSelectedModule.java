/*
 * Binds the multi-car selection screen: the MultiCarSelectedView given to the constructor, a new
 * empty list of CarSelectItem, a MultiSelectedCarAdapter built on that list, and CarHomeMapModel
 * exposed as CarContract.CarHomeMapModel. All are ActivityScope, so in one component the adapter
 * and the injected list are the same shared instances.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class MultiCarSelectedModule {

    /**
     * Assigned only in the constructor and handed back unchanged by provideMultiCarSelectedView; a
     * null here fails when the view is first looked up.
     */
    CarContract.MultiCarSelectedView view;



    public MultiCarSelectedModule(CarContract.MultiCarSelectedView view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    CarContract.MultiCarSelectedView provideMultiCarSelectedView()
    {
        return this.view;
    }

    @ActivityScope
    @Provides
    MultiSelectedCarAdapter provideMultiSelectedCarAdapter(List<CarSelectItem> carSelectItem)
    {
        // Takes the scoped selection list, so code that injects List<CarSelectItem> in the same
        // component works on the list this adapter was given.
        return new MultiSelectedCarAdapter(carSelectItem);
    }

    @ActivityScope
    @Provides
    List<CarSelectItem> provideListCarSelectItem()
    {
        // Starts empty.
        return new ArrayList<CarSelectItem>();
    }

    @ActivityScope
    @Provides
    CarContract.CarHomeMapModel provideCarMapModel(CarHomeMapModel model)
    {
        // Returns the injected concrete model unchanged, so the contract is served by that same
        // instance.
        return model;
    }
}
