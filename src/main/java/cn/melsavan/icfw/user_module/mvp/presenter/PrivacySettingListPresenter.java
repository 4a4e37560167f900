/*
 * Drives a privacy settings screen: it loads the user's homepage visibility flags and profile
 * privacy info, sends edits to either and refetches the saved state, and builds a list of the
 * user's own cars, each with its apply records. multiItemEntities is the shared state:
 * getCarApplyInfo refills it with CarData items, and both getCarApplyInfo and changeCarApply
 * attach apply records to those same objects and hand that same list to the view. changeCarApply
 * can only update a car that getCarApplyInfo has already loaded. Every failure in these chains
 * shows its message through the MineView.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.CarApplyData;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.QueryPersonalHomepageResponse;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import http.LMResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PrivacySettingListPresenter extends BasePresenter<UserContract.Model, UserContract.MineView> {
    @Inject
    LoginService       mService;
    /**
     * Holds only CarData items, which is what lets updateEntities cast each entry back to CarData.
     * The view receives this very list, so later changes to its items also change what the view
     * already holds.
     */
    private List<MultiItemEntity> multiItemEntities = new ArrayList<>();

    @Inject
    public PrivacySettingListPresenter(UserContract.Model model, UserContract.MineView rootView) {
        super(model, rootView);
    }

    public void loadData() {
        // merge subscribes to both requests and emits each response as it arrives, in no fixed
        // order, so onNext sorts them by type. An error from either ends the merged stream and
        // goes to onError.
        Observable.merge(mModel.getUserHomeInfo(mService.getUserId()), mModel.getUserPrivacyInfo("3")).compose(showLoadingTransform())
                                                                                                                      .subscribe(new BaseSubscriber<Serializable>()
                                                                                                                      {
                                                                                                                          @Override
                                                                                                                          public void onError(ApiException e) {
                                                                                                                              mRootView.showMessage(e.getMessage());
                                                                                                                          }

                                                                                                                          @Override
                                                                                                                          public void onNext(Serializable serializable) {
                                                                                                                              if (serializable instanceof QueryPersonalHomepageResponse) {
                                                                                                                                  QueryPersonalHomepageResponse response = (QueryPersonalHomepageResponse) serializable;
                                                                                                                                  mRootView.updatePrivatyPermissions(response);
                                                                                                                              }
                                                                                                                              if (serializable instanceof QueryFriendMemberInfoResponse) {
                                                                                                                                  QueryFriendMemberInfoResponse response = (QueryFriendMemberInfoResponse) serializable;
                                                                                                                                  mRootView.updateUserPrivacyInfo(response);
                                                                                                                              }
                                                                                                                          }
                                                                                                                      });
        // Car apply loading starts right away on its own chain, without waiting for the merged
        // requests.
        getCarApplyInfo();
    }

    public void updatePrivatyPermissions(String showFleet, String showCar, String showPost) {
        // The update reply is ignored: flatMap swaps it for a fresh homepage fetch, so the view
        // shows the flags as the server now holds them rather than the values just sent. A failed
        // update skips the refetch and reaches onError.
        mModel.updatePrivatyPermissions(showFleet, showCar, showPost).compose(RxLifecycleUtils.<LMResponse>bindToLifecycle(mRootView)).flatMap(new Function<LMResponse, ObservableSource<QueryPersonalHomepageResponse>>()
        {
            @Override
            public ObservableSource<QueryPersonalHomepageResponse> apply(LMResponse response) throws Exception {
                return mModel.getUserHomeInfo(mService.getUserId());
            }
        }).subscribeWith(new BaseSubscriber<QueryPersonalHomepageResponse>()
        {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(QueryPersonalHomepageResponse response) {
                mRootView.updatePrivatyPermissions(response);
            }
        });
    }

    public void updateUserPrivacyInfo(MemberProfileInfo memberProfileInfo) {
        // Same pattern as the homepage flags: after the change succeeds, its reply is dropped and
        // the privacy info is fetched again with the same argument loadData uses.
        mModel.changeAuthentication(memberProfileInfo).compose(RxLifecycleUtils.<LMResponse>bindToLifecycle(mRootView)).flatMap(new Function<LMResponse, ObservableSource<QueryFriendMemberInfoResponse>>()
        {
            @Override
            public ObservableSource<QueryFriendMemberInfoResponse> apply(LMResponse response) throws Exception {
                return mModel.getUserPrivacyInfo("3");
            }
        }).subscribeWith(new BaseSubscriber<QueryFriendMemberInfoResponse>()
        {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(QueryFriendMemberInfoResponse response) {
                mRootView.updateUserPrivacyInfo(response);
            }
        });
    }

    public void getCarApplyInfo() {
        // Fetches the car list, requests apply records for each own car, attaches them to the
        // matching cars, then passes the filled list to the view.
        mModel.getListCar().compose(RxLifecycleUtils.<ListCarResponse>bindToLifecycle(mRootView)).flatMap(new Function<ListCarResponse, ObservableSource<List<ListCarApplyResponse>>>()
        {
            @Override
            public ObservableSource<List<ListCarApplyResponse>> apply(ListCarResponse response) throws Exception {
                // loadCarApply also resets multiItemEntities to these cars before any apply reply
                // comes back.
                return loadCarApply(response.getOwnCars());
            }
        }).map(new Function<List<ListCarApplyResponse>, List<MultiItemEntity>>()
        {
            @Override
            public List<MultiItemEntity> apply(List<ListCarApplyResponse> mListCarApplyResponse) throws Exception {
                return updateCarApplyInfo(mListCarApplyResponse);
            }
        }).subscribe(new BaseSubscriber<List<MultiItemEntity>>()
        {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(List<MultiItemEntity> list) {
                mRootView.carApplyInfo(list);
            }
        });
    }

    /**
     * Returns one Observable emitting a list of apply responses, one per car, in the same order as
     * datas, because zip combines results by source position. With no cars, zip gets an empty list
     * and completes without emitting, so carApplyInfo is not called.
     */
    private Observable<List<ListCarApplyResponse>> loadCarApply(List<CarData> datas) {
        // Clearing first makes a repeated call replace the cars rather than append duplicates.
        multiItemEntities.clear();
        multiItemEntities.addAll(datas);
        List<Observable<ListCarApplyResponse>> applys = new ArrayList<>();
        for (final CarData data : datas) {
            // One failing apply request fails the whole zip, and its error reaches
            // getCarApplyInfo's onError.
            Observable<ListCarApplyResponse> apply = mModel.getCarApply(data.getId());
            applys.add(apply);
        }
        return Observable.zip(applys, new Function<Object[], List<ListCarApplyResponse>>()
        {
            @Override
            public List<ListCarApplyResponse> apply(Object[] responses) throws Exception {
                List<ListCarApplyResponse> listCarApplyResponses = new ArrayList<>();
                // zip hands the results over as Object[]; each element is cast back to the type
                // every source in applys emits.
                for (int i = 0; i < responses.length; i++) {
                    ListCarApplyResponse response = (ListCarApplyResponse) responses[i];
                    listCarApplyResponses.add(response);
                }
                return listCarApplyResponses;
            }
        });
    }

    /**
     * Runs in map after zip, so every car in multiItemEntities is already present when records are
     * attached; it returns the shared field itself, not a copy.
     */
    private List<MultiItemEntity> updateCarApplyInfo(List<ListCarApplyResponse> mListCarApplyResponses) {
        for (ListCarApplyResponse response : mListCarApplyResponses) {
            updateEntities(response.getCarId(), response.getBeCarOwnerCarApplyDatas(), response.getUnauthorizedCarApplyDatas(), response.getAuthorizedCarApplyDatas());
        }
        return multiItemEntities;
    }

    public void changeCarApply(String carId, String applyStatus) {
        // The model takes the status first and the car id second. The reply's records replace that
        // car's records in the shared list, and the view receives the whole list again.
        mModel.changeCarApplyState(applyStatus, carId).compose(showLoadingTransform()).map(new Function<AgreeCarApplyResponse, List<MultiItemEntity>>()
        {
            @Override
            public List<MultiItemEntity> apply(AgreeCarApplyResponse agreeCarApplyResponse) throws Exception {
                return changeCarApplyInfo(agreeCarApplyResponse);
            }
        }).subscribe(new BaseSubscriber<List<MultiItemEntity>>()
        {
            @Override
            public void onError(ApiException e) {
                mRootView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(List<MultiItemEntity> list) {
                mRootView.carApplyInfo(list);
            }
        });
    }

    private List<MultiItemEntity> changeCarApplyInfo(AgreeCarApplyResponse agreeCarApplyResponse) {
        // A null reply leaves the list as it was but still returns it, so the view redraws with
        // the current data.
        if (agreeCarApplyResponse != null) {
            updateEntities(agreeCarApplyResponse.getCarId(), agreeCarApplyResponse.getBeCarOwnerCarApplyDatas(), agreeCarApplyResponse.getUnauthorizedCarApplyDatas(), agreeCarApplyResponse.getAuthorizedCarApplyDatas());
        }
        return multiItemEntities;
    }

    /**
     * Builds a new record list for one car: BeCarOwner records, then unauthorized, then
     * authorized, skipping any null list. Example: lists of 1, null and 2 entries give 3 records
     * in that order. Only the first CarData whose id equals carId receives them; if none matches,
     * nothing changes.
     */
    private void updateEntities(String carId, List<CarApplyData> beCarOwnerDatas, List<CarApplyData> unauthorizedDatas, List<CarApplyData> authorizedDatas) {
        List<CarApplyData> carApplyDatas = new ArrayList<>();
        if (beCarOwnerDatas != null) {
            carApplyDatas.addAll(beCarOwnerDatas);
        }
        if (unauthorizedDatas != null) {
            carApplyDatas.addAll(unauthorizedDatas);
        }
        if (authorizedDatas != null) {
            carApplyDatas.addAll(authorizedDatas);
        }
        for (MultiItemEntity multiItemEntity : multiItemEntities) {
            // The cast holds because loadCarApply fills this list only with CarData.
            CarData entity = (CarData) multiItemEntity;
            // carId is the receiver of equals, so a car whose id is null simply does not match.
            if (carId.equals(entity.getId())) {
                entity.setCarApplyDatas(carApplyDatas);
                // Stopping at the first match means a later car with the same id keeps its old
                // records.
                break;
            }
        }
    }
}
