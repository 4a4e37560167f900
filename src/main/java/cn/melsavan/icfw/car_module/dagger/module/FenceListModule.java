/*
 * Binds the pieces of the fence list screen: the ListFenceView given to the constructor, a new
 * empty ArrayList of Fence, a FenceRecyclerAdapter built over that list, and FenceListModel
 * exposed as the ListFenceModel contract. All four are ActivityScope, so within one component the
 * adapter and the List<Fence> it was built with resolve to the same instances.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceRecyclerAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class FenceListModule {
    /**
     * Set once by the constructor and returned unchanged by provideListFenceView; if null is
     * passed, the first lookup of the view throws.
     */
    CarContract.ListFenceView view;
    public FenceListModule(CarContract.ListFenceView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.ListFenceView provideListFenceView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    FenceRecyclerAdapter provideFenceRecyclerAdapter(List<Fence> listFence){
        // Each row uses the fence_list_item layout, and the adapter gets the same scoped list
        // other injectees receive.
        return new FenceRecyclerAdapter(R.layout.fence_list_item,listFence);
    }
    @ActivityScope
    @Provides
    List<Fence> provideListFence(){
        // Starts empty.
        return new ArrayList<>();
    }
    @ActivityScope
    @Provides
    CarContract.ListFenceModel provideListFenceModel(FenceListModel model){
        // Returns the argument as is, so the ListFenceModel contract is served by the
        // FenceListModel instance.
        return model;
    }
}
