/*
 * Loads the selectable car icons from the model and hands them to the view. queryCarIconList runs
 * the request under the loading transform, shows any failure as a message, and passes the
 * response's icons on through showCarIconList.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

public class CarIconPresenter extends BasePresenter<CarContract.ListCarIconModel, CarContract.ListCarIconView> {
    @Inject
    public CarIconPresenter(CarContract.ListCarIconModel model, CarContract.ListCarIconView rootView) {
        super(model, rootView);
    }

    /**
     * Each call issues a new request; every success replaces the view's icon list.
     */
    public void queryCarIconList() {
        mModel.queryCarIconList()
                .compose(showLoadingTransform())
                .subscribeWith(new BaseSubscriber<QueryCarIconResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarIconResponse response) {
                        showCarIconList(response.getIcons());
                    }
                });
    }

    /**
     * Package-private, so only code in this package can push a list to the view.
     */
    void showCarIconList(List<CarImgData> carImgDataList) {
        mRootView.showIconList(carImgDataList);
    }
}
