/*
 * Supplies the driving statistics screen with the view passed in, an adapter over a list holding
 * one item per data type, and the model bound to its contract type. The item list is built by its
 * own provider and injected into the adapter provider. Under @ActivityScope, one scoped component
 * reuses both the list and the adapter.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.DriveStatisticalAnalysisModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class DriveStatisticalAnalysisModule {
    CarContract.DriveStatisticalAnalysisView view;

    /**
     * 构建DriveStatisticalAnalysisModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public DriveStatisticalAnalysisModule(CarContract.DriveStatisticalAnalysisView view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    CarContract.DriveStatisticalAnalysisView provideDriveStatisticalAnalysisView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    DriveStatisticalAnalysisAdapter provideDriveStatisticalAnalysisAdapter(List<DriveStatisticalAnalysisAdapterItem> list) {
        return new DriveStatisticalAnalysisAdapter(list);
    }

    @ActivityScope
    @Provides
    List<DriveStatisticalAnalysisAdapterItem> provideDriveStatisticalAnalysisAdapterItemList() {
        List<DriveStatisticalAnalysisAdapterItem> list = new ArrayList<>();
        for (int i : DriveStatisticalAnalysisAdapterItem.getDataTypes()) {
            list.add(new DriveStatisticalAnalysisAdapterItem(i));
        }
        return list;
    }

    @ActivityScope
    @Provides
     CarContract.DriveStatisticalAnalysisModel provideDriveStatisticalAnalysisModel(DriveStatisticalAnalysisModel model) {
        return model;
    }

}
