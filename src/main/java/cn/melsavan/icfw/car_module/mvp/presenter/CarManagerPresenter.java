/*
 * Loads car lists from the injected model and hands the results to the view. queryCarList and
 * recoverCarList both fetch the full list and call showListCar with the whole response, while
 * queryStoreCarList fetches one store's cars and passes on only getCars(). Any ApiException
 * reaches the user as its message. The two full-list calls differ only in the transformer they
 * compose: the inherited showLoadingTransform() or RxLifecycleUtils.bindToLifecycle(mRootView).
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.domain.response.ListCarByStoreResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

public class CarManagerPresenter extends BasePresenter<CarContract.CarManagerModel, CarContract.CarManagerView> {
    @Inject
    public CarManagerPresenter(CarContract.CarManagerModel model, CarContract.CarManagerView rootView) {
        super(model, rootView);
    }


    /**
     * Composes the inherited showLoadingTransform() and not the lifecycle binding that the other
     * two methods use.
     */
    public void queryCarList() {
        mModel.queryCarList()
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<ListCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ListCarResponse response) {
                        mRootView.showListCar(response);
                    }
                });

    }

    /**
     * storeId goes to the model unchanged, and the view receives the response's getCars() list
     * rather than the whole response.
     */
    public void queryStoreCarList(String storeId) {
        mModel.queryStoreCarList(storeId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<ListCarByStoreResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ListCarByStoreResponse response) {
                        mRootView.showListStoreCar(response.getCars());
                    }
                });

    }
    /**
     * Makes the same request with the same handlers as queryCarList, but composes only the
     * lifecycle binding, so no loading transform is applied.
     */
    public void recoverCarList() {
        mModel.queryCarList()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<ListCarResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ListCarResponse response) {
                        mRootView.showListCar(response);
                    }
                });

    }
}
