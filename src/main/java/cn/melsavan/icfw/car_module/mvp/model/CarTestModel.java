/*
 * Minimal model for CarTestContract. It only holds the repository manager from BaseModel and adds
 * no requests of its own.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Marked with the activity scope, so a component with that scope shares one instance within its
 * lifetime.
 */
@ActivityScope
public class CarTestModel extends BaseModel implements CarTestContract.Model {

    @Inject
    public CarTestModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
