/*
 * Presenter for a search screen that looks up a fleet by id, searches users, and loads car brands,
 * then series for a brand, then models for a brand and series, sending each result to the attached
 * view. Every query follows the same pattern: a loading dialog on start, result code "100" passes
 * the payload to a matching finished callback, any other code goes to the view's error display,
 * and the dialog closes when the request ends. No results are cached, so the view must feed the
 * chosen brand and series back in to walk the car hierarchy.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.car.car.dataSource.CarDataRepository;
import cn.melsavan.icfw.car.car.dataSource.localData.CarLocalDataSource;
import cn.melsavan.icfw.car.car.dataSource.remoteData.CarRemoteDataSource;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.SearchFriendResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

import java.util.List;

public class SearchUserOrGroupAtyPresenter extends BasePresenterImpl<UserContract.ISearchUserOrGroupAtyView> implements UserContract.ISearchUserOrGroupAtyPresenter {

    public static final String TAG = "SearchUserOrGroupAtyPresenter";

    public UserRepository userRepository;

    /**
     * Taken from the shared CarDataRepository instance built from the remote and local car sources
     * rather than passed in, unlike userRepository.
     */
    public CarDataRepository carDataRepository;

    public SearchUserOrGroupAtyPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.ISearchUserOrGroupAtyView view) {
        this.userRepository = userRepository;
        carDataRepository = CarDataRepository.getInstance(CarRemoteDataSource.getInstance(), CarLocalDataSource.getInstance());
        attachView(view);
        // Registers directly on the passed view under TAG, without an isAttach check.
        view.setPresenter(TAG, this);
    }

    @Override
    public void getFleetInfo(String fleetId) {
        userRepository.getFleetInfo(fleetId, new BaseDataSource.LoadDataCallback<GetFleetInfoResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(GetFleetInfoResponse getFleetInfoResponse) {
                // The fleet data is passed on even if null. Unlike the other handlers here, an
                // empty result code goes to the error branch instead of being ignored.
                if ("100".equals(getFleetInfoResponse.getResultCode())) {
                    FleetData fleetData = getFleetInfoResponse.getFleetData();
                    if (isAttach()) {
                        getView().onGetFleetInfoFinished(fleetData);
                    }
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(getFleetInfoResponse.getResultCode(), getFleetInfoResponse.getErrorMessage());
                    }
                }
            }

            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * flag is handed back to the view with the results and also decides whether the empty-state is
     * shown; it must be non-null because equals is called on it.
     */
    @Override
    public void searchFriend(SearchFriendRequest request, final String flag) {
        userRepository.searchFriend(request, new BaseDataSource.LoadDataCallback<SearchFriendResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(SearchFriendResponse searchFriendResponse) {
                // An empty or null result code shows neither results nor an error, so only the
                // finished handling runs.
                if (!TextUtils.isEmpty(searchFriendResponse.getResultCode())) {
                    if ("100".equals(searchFriendResponse.getResultCode())) {
                        List<MemberData> members = searchFriendResponse.getMembers();
                        if (isAttach()) {
                            getView().onSearchFriendFinished(members, flag);
                        }

                    } else {
                        if (isAttach()) {
                            getView().showErrorMessage(searchFriendResponse.getResultCode(), searchFriendResponse.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                    // This runs after success too. For example, a flag other than
                    // "searchNearbyUser" gives onSearchFriendFinished and then showNoData, while
                    // "searchNearbyUser" gives only the results.
                    if (!flag.equals("searchNearbyUser")) {
                        getView().showNoData();
                    }
                }
            }
        });
    }

    @Override
    public void loadBrands() {
        // Step one of the car hierarchy; the view picks a brand from this list and passes it to
        // loadSeries.
        carDataRepository.getCarBrand(new BaseDataSource.LoadDataCallback<QueryCarBrandResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QueryCarBrandResponse queryCarBrandResponse) {
                if (!TextUtils.isEmpty(queryCarBrandResponse.getResultCode())) {
                    if ("100".equals(queryCarBrandResponse.getResultCode())) {
                        List<CarBrandData> list = queryCarBrandResponse.getBrands();
                        if (isAttach()) {
                            getView().onLoadBrandsFinished(list);
                        }

                    } else {
                        if (isAttach()) {
                            getView().showErrorMessage(queryCarBrandResponse.getResultCode(), queryCarBrandResponse.getErrorMessage());
                        }
                    }
                }
            }

            // A transport failure shows no message; only the dialog is closed in
            // onDataGetfinished.
            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    @Override
    public void loadSeries(String brand) {
        // The brand string is passed as given; the series list comes back as plain strings for the
        // view to pass to loadModels.
        carDataRepository.queryCarSeries(brand, new BaseDataSource.LoadDataCallback<QueryCarSeriesResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QueryCarSeriesResponse queryCarSeriesResponse) {
                if (!TextUtils.isEmpty(queryCarSeriesResponse.getResultCode())) {
                    if ("100".equals(queryCarSeriesResponse.getResultCode())) {
                        List<String> list = queryCarSeriesResponse.getSeries();
                        if (isAttach()) {
                            getView().onLoadSeriesFinished(list);
                        }

                    } else {
                        if (isAttach()) {
                            getView().showErrorMessage(queryCarSeriesResponse.getResultCode(), queryCarSeriesResponse.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    @Override
    public void loadModels(String brand, String series, String noticDate) {
        // Brand, series and noticDate go to the repository unchanged, and the model list comes
        // back as plain strings.
        carDataRepository.queryCarType(brand, series, noticDate, new BaseDataSource.LoadDataCallback<QueryCarTypeResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QueryCarTypeResponse queryCarTypeResponse) {
                if (!TextUtils.isEmpty(queryCarTypeResponse.getResultCode())) {
                    if ("100".equals(queryCarTypeResponse.getResultCode())) {
                        List<String> list = queryCarTypeResponse.getTypes();
                        if (isAttach()) {
                            getView().onLoadModelsFinished(list);
                        }

                    } else {
                        if (isAttach()) {
                            getView().showErrorMessage(queryCarTypeResponse.getResultCode(), queryCarTypeResponse.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                // Closes the dialog opened in onDataGetPre whatever the outcome.
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }
}
