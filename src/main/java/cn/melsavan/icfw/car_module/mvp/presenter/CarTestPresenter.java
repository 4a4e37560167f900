/*
 * Activity-scoped presenter for the car test screen that only hands its model and view to
 * BasePresenter and adds no behaviour of its own.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.mvp.BasePresenter;

import javax.inject.Inject;

@ActivityScope
public class CarTestPresenter extends BasePresenter<CarTestContract.Model, CarTestContract.View> {

    @Inject
    public CarTestPresenter ( CarTestContract.Model model, CarTestContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Only defers to the base teardown.
     */
    @Override public void onDestroy() {
        super.onDestroy();
    }
}
