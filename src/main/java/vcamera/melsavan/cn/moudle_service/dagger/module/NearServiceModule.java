/*
 * Supplies the nearby-service screen's objects to Dagger, all activity scoped. These are the view
 * given at construction, a permissions helper on that view's activity, an initially empty list of
 * insurance data, two adapters built over that list, and the contract model taken from an injected
 * NearServiceModel. Both adapters depend on the same list binding, which is empty when provided.
 */
package vcamera.melsavan.cn.moudle_service.dagger.module;

import com.melsavan.frame.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.NearServiceModel;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ChoiceInsuranceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.NearbyServiceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

@Module
public class NearServiceModule {
    /**
     * Kept for the module's lifetime; the view and permissions providers read it.
     */
    NearServiceContract.View view;

    public NearServiceModule(NearServiceContract.View view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    NearServiceContract.View provideServiceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // Needs the view's activity, so the view passed to the constructor must not be null when
        // permissions are requested.
        return new RxPermissions(view.getAppCompatActivity());
    }

    /**
     * 服务资源
     */
    @ActivityScope
    @Provides
    List<InsuranceDataEntity> provideListInsurance(){
        // Starts empty; this module adds no entries to it.
        return new ArrayList<>();
    }

    /**
     * 周边列表数据适配器
     */
    @ActivityScope
    @Provides
    NearbyServiceAdapter provideNearbyServiceAdapter(List<InsuranceDataEntity> data){
        return new NearbyServiceAdapter(data);
    }

    /**
     * 保险公司选择
     */
    @ActivityScope
    @Provides
    ChoiceInsuranceAdapter provideChoiceInsuranceAdapter(List<InsuranceDataEntity> data){
        return new ChoiceInsuranceAdapter(data);
    }

    @ActivityScope
    @Provides
    NearServiceContract.Model provideServiceModel(NearServiceModel model) {
        return model;
    }

}
