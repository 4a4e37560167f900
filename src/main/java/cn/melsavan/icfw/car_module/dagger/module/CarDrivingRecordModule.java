/*
 * Supplies the driving-record screen: the stored view, the model contract bound to
 * CarDrivingRecordModel, and an adapter built over a list of items. provideDrivingRecoderItemList
 * creates the list and provideDriveRecoderAdapter receives it. Under the activity scope, code that
 * injects that list gets the same object the adapter was built with.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarDrivingRecordModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class CarDrivingRecordModule {

    /**
     * Set once by the constructor and handed out unchanged by provideCarDrivingRecordView.
     */
    CarContract.CarDrivingRecordView view;
    public CarDrivingRecordModule(CarContract.CarDrivingRecordView view){
        this.view=view;
    }

    @ActivityScope
    @Provides
    CarContract.CarDrivingRecordView provideCarDrivingRecordView(){
        return  this.view;
    }

    /**
     * Takes the list bound below as its argument, so the adapter and the list binding refer to one
     * object within a scoped component.
     */
    @ActivityScope
    @Provides
    DriveRecoderAdapter provideDriveRecoderAdapter(List<DrivingRecoderItem> recoderItemList){
        return new DriveRecoderAdapter(recoderItemList);
    }

    /**
     * Starts empty; nothing here fills it.
     */
    @ActivityScope
    @Provides
    List<DrivingRecoderItem> provideDrivingRecoderItemList(){
        return  new ArrayList<>();
    }

    /**
     * Binds the contract to the injected concrete model without wrapping it.
     */
    @ActivityScope
    @Provides
    CarContract.CarDrivingRecordModel provideCarDrivingRecordModel(CarDrivingRecordModel model){
        return  model;
    }
}
