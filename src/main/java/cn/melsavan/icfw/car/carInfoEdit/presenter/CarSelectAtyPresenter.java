/*
 * Loads car brand, series and product choices for a selection screen and pushes each result list
 * to the attached view. Each load method passes an anonymous LoadDataCallback to a repository. On
 * success, a result code of "100" sends the list to the matching view method, and any other code
 * goes to showErrorMessage. The carInfoEditRepository methods are keyed by category and ids. The
 * carDataRepository methods are keyed by names and a notice date. Every view call is guarded by
 * isAttach(), so replies that arrive after the view detaches are dropped.
 */
package cn.melsavan.icfw.car.carInfoEdit.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.car.dataSource.CarDataRepository;
import cn.melsavan.icfw.car.car.dataSource.localData.CarLocalDataSource;
import cn.melsavan.icfw.car.car.dataSource.remoteData.CarRemoteDataSource;
import cn.melsavan.icfw.car.carInfoEdit.contract.CarBrandContract;
import cn.melsavan.icfw.car.carInfoEdit.dataSource.CarInfoEditRepository;
import cn.melsavan.icfw.car.carInfoEdit.dataSource.loacalData.CarInfoEditLocalDataSource;
import cn.melsavan.icfw.car.carInfoEdit.dataSource.remoteData.CarInfoEditRemoteDataSource;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.ListProductBrandResponse;
import cn.melsavan.icfw.domain.response.ListProductBySeriesResponse;
import cn.melsavan.icfw.domain.response.ListProductSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.util.List;

/**
 * Bound to ICarSelectAtyView through BasePresenterImpl, which holds the attached view that
 * getView() and isAttach() consult.
 */
public class CarSelectAtyPresenter extends BasePresenterImpl<CarBrandContract.ICarSelectAtyView> implements CarBrandContract.ICarSelectAtyPresenter {
    /**
     * Also used as the key under which the view stores this presenter in setPresenter.
     */
    public static final String TAG = "CarSelectAtyPresenter";
    /**
     * Serves the category and id based loads: loadCarBrandList, loadCarSeriesList and
     * loadCarProductList.
     */
    public CarInfoEditRepository carInfoEditRepository;
    /**
     * Serves the name based loads: brands, series by brand name, and types by brand, series and
     * notice date.
     */
    public CarDataRepository carDataRepository;

    public CarSelectAtyPresenter(@NonNull CarBrandContract.ICarSelectAtyView view) {
        // Each repository is obtained from its getInstance factory, given its remote and local
        // data sources.
        carInfoEditRepository = CarInfoEditRepository.getInstance(CarInfoEditRemoteDataSource.getInstance()
                , CarInfoEditLocalDataSource.getInstance());
        this.carDataRepository = CarDataRepository.getInstance(CarRemoteDataSource.getInstance(), CarLocalDataSource.getInstance());
        // attachView must run before the next line, because getView() returns the view attached
        // here.
        attachView(view);
        getView().setPresenter(TAG, this);
    }


    @Override
    public void loadCarBrandList(String category) {
        // The loading dialog is shown in onDataGetPre and closed only in onDataGetfinished, so it
        // stays up until the data source reports completion.
        carInfoEditRepository.getCarBrandList(category, new BaseDataSource.LoadDataCallback<ListProductBrandResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();

            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetSuccess(ListProductBrandResponse listProductBrandResponse) {
                // getResultCode() must be non-null here because equals is called on it; only the
                // exact string "100" counts as success.
                if (listProductBrandResponse.getResultCode().equals("100")) {
                    List<BrandData> brandData = listProductBrandResponse.getProductBrands();
                    // The request is asynchronous, so the view may have detached by now; the list
                    // is simply discarded in that case.
                    if (isAttach()) {
                        getView().showCarBrandList(brandData);
                    }

                } else {
                    // Non-success codes go through the attach-guarded helper, which passes both
                    // the code and the server message to the view.
                    showErrorMessage(listProductBrandResponse.getResultCode(), listProductBrandResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();
            }

        });
    }

    @Override
    public void loadCarSeriesList(String brandId) {
        // No loading dialog for this load; the callback acts only on success.
        carInfoEditRepository.getCarSeriesList(brandId, new BaseDataSource.LoadDataCallback<ListProductSeriesResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetSuccess(ListProductSeriesResponse listProductSeriesResponse) {
                // Same success rule as the brand load: only "100" delivers the series list.
                if (listProductSeriesResponse.getResultCode().equals("100")) {
                    List<SeriesData> seriesData = listProductSeriesResponse.getProductSeries();
                    if (isAttach()) {
                        getView().showCarSeriesList(seriesData);
                    }

                } else {
                    showErrorMessage(listProductSeriesResponse.getResultCode(), listProductSeriesResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {

            }

        });
    }

    @Override
    public void loadCarProductList(String seriesId) {
        // Products for a series come from getCarTypeList, which returns
        // ListProductBySeriesResponse.
        carInfoEditRepository.getCarTypeList(seriesId, new BaseDataSource.LoadDataCallback<ListProductBySeriesResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetSuccess(ListProductBySeriesResponse listProductBySeriesResponse) {
                // On "100" the product list goes to showCarProductList; any other code goes to the
                // error message.
                if (listProductBySeriesResponse.getResultCode().equals("100")) {
                    List<ProductData> productData = listProductBySeriesResponse.getProducts();
                    if (isAttach()) {
                        getView().showCarProductList(productData);
                    }

                } else {
                    showErrorMessage(listProductBySeriesResponse.getResultCode(), listProductBySeriesResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {

            }

        });
    }

    /**
     * The category argument is not passed on: getCarBrand takes only the callback. Here the dialog
     * is cancelled from onDataGetSuccess and onDataGetfailed, not from onDataGetfinished.
     */
    @Override
    public void loadCarBrandAllSeriesList(String category) {
        // Only the callback is passed here; brands come from carDataRepository rather than
        // carInfoEditRepository.
        carDataRepository.getCarBrand(new BaseDataSource.LoadDataCallback<QueryCarBrandResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();

            }

            @Override
            public void onDataGetfailed(String errmessage) {
                cancleLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(QueryCarBrandResponse queryCarBrandResponse) {
                // The dialog is closed before the code check, so it is dismissed for both the
                // "100" path and the error path.
                cancleLoadingDialog();
                if (queryCarBrandResponse.getResultCode().equals("100")) {
                    List<CarBrandData> brandData = queryCarBrandResponse.getBrands();
                    if (isAttach()) {
                        getView().showCarBrandAllSeriesList(brandData);
                    }

                } else {
                    showErrorMessage(queryCarBrandResponse.getResultCode(), queryCarBrandResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {

            }

        });
    }

    @Override
    public void loadCarSeriesAllSeriesList(String brandName) {
        // Series are looked up by brand name, not brand id; the result list uses the same
        // SeriesData type as loadCarSeriesList.
        carDataRepository.queryCarSeries(brandName, new BaseDataSource.LoadDataCallback<QueryCarSeriesResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetSuccess(QueryCarSeriesResponse queryCarSeriesResponse) {
                // On "100" the series come from getSerieDatas() and go to
                // showCarSeriesAllSeriesList.
                if (queryCarSeriesResponse.getResultCode().equals("100")) {
                    List<SeriesData> seriesData = queryCarSeriesResponse.getSerieDatas();
                    if (isAttach()) {
                        getView().showCarSeriesAllSeriesList(seriesData);
                    }

                } else {
                    showErrorMessage(queryCarSeriesResponse.getResultCode(), queryCarSeriesResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {

            }

        });
    }

    @Override
    public void loadCarProductAllSeriesList(String brandName, String seriesName, String noticDate) {

        // All three strings are passed unchanged to queryCarType, and the reply carries plain type
        // strings rather than data objects.
        carDataRepository.queryCarType(brandName, seriesName, noticDate, new BaseDataSource.LoadDataCallback<QueryCarTypeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetSuccess(QueryCarTypeResponse queryCarTypeResponse) {
                if (queryCarTypeResponse.getResultCode().equals("100")) {
                    // Types come back as List<String>, so the view receives bare names with no
                    // ids.
                    List<String> carType = queryCarTypeResponse.getTypes();
                    if (isAttach()) {
                        getView().showCarProductAllSeriesList(carType);
                    }
                } else {
                    showErrorMessage(queryCarTypeResponse.getResultCode(), queryCarTypeResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfinished() {

            }

        });

    }

    /**
     * These three helpers wrap each view call in an isAttach() check, so callbacks can call them
     * at any time, including after detach.
     */
    void showLoadingDialog() {
        if (isAttach()) {
            getView().showLoadingDialog();
        }
    }

    void cancleLoadingDialog() {
        if (isAttach()) {
            getView().cancelLoadingDialog();
        }
    }

    /**
     * Forwards the result code and message as given, so the view decides how to present each code.
     */
    void showErrorMessage(String resultCode, String errmessage) {
        if (isAttach()) {
            getView().showErrorMessage(resultCode, errmessage);
        }
    }
}
