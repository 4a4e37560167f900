/*
 * Loads fleet data for a chat screen and hands the results to the view. There are two fleet
 * lookups, one by IM group id and one by fleet id, plus a fetch of the latest fleet notice. A
 * fleet lookup that succeeds stores its fleet in fleetData, which the view reads back through
 * getFleetData or replaces through setFleetData. Result code "100" is full success. On "682", the
 * fleet is stored and shown only when the response carries one, and the view's right-hand layout
 * is always hidden. Any other code goes to showErrorMessage.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoByImGroupIdResponse;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.QueryLatestFleetNoticeResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

/**
 * @describe 车队信息
 */

public class ChatFrgtPresenter extends BasePresenterImpl<UserContract.IChatFrgtView> implements UserContract.IChatFrgtPresenter {
    /**
     * Key under which the view registers this presenter.
     */
    public final static String TAG = "FriendSimpleInfoAtyPesenter";

    public UserRepository userRepository;
    public FleetData fleetData;

    public ChatFrgtPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IChatFrgtView view) {
        this.userRepository = userRepository;
        attachView(view);
        // Runs after attachView so that getView() returns the view just attached.
        getView().setPresenter(TAG, this);
    }

    @Override
    public void init() {

    }

    @Override
    public void getFleetInfoByImGroupId(String fleetId, final boolean isGetLatestFleetNotice, final boolean isRefresh) {
        userRepository.getFleetInfoByImGroupId(fleetId, new BaseDataSource.LoadDataCallback<GetFleetInfoByImGroupIdResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(GetFleetInfoByImGroupIdResponse data) {
                if ("100".equals(data.getResultCode())) {
                    fleetData = data.getFleetData();
                    getView().onGetFleetInfoByImGroupIdFinished(fleetData, isGetLatestFleetNotice, isRefresh);
                } else if ("682".equals(data.getResultCode())) {
                    if (data.getFleetData() != null) {
                        fleetData = data.getFleetData();
                        getView().onGetFleetInfoByImGroupIdFinished(fleetData, isGetLatestFleetNotice, isRefresh);
                    }
                    // Runs for every "682" response, including one with no fleet data, in which
                    // case fleetData keeps its previous value.
                    getView().makeRightLayoutGone();
                } else {
                    getView().showErrorMessage(data.getResultCode(), data.getErrorMessage());
                }
            }

            // Transport failures are reported to the view as errors. fleetData keeps its previous
            // value.
            @Override
            public void onDataGetfailed(String message) {
                if (isAttach()) {
                    getView().showErrorMessage("", message);
                }
            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void getLatestFleetNotice(String fleetId) {
        userRepository.getLatestFleetNotice(fleetId, new BaseDataSource.LoadDataCallback<QueryLatestFleetNoticeResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(QueryLatestFleetNoticeResponse data) {
                if ("100".equals(data.getResultCode())) {
                    if (data.getMessage() != null && !TextUtils.isEmpty(data.getMessage().getContent())) {
                        String noticeString = data.getMessage().getContent();
                        getView().onGetLatestFleetNoticeFinished(noticeString);
                    }
                } else {
                    getView().showErrorMessage(data.getResultCode(), data.getErrorMessage());
                }
            }

            // Transport failures for the notice are not passed to the view.
            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void getFleetInfo(String fleetId,final boolean isRefresh) {
        userRepository.getFleetInfo(fleetId, new BaseDataSource.LoadDataCallback<GetFleetInfoResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(GetFleetInfoResponse data) {
                if ("100".equals(data.getResultCode())) {
                    fleetData = data.getFleetData();
                    getView().onGetFleetInfoFinished(fleetData,isRefresh);
                } else if ("682".equals(data.getResultCode())) {
                    if (data.getFleetData() != null) {
                        fleetData = data.getFleetData();
                        getView().onGetFleetInfoFinished(fleetData,isRefresh);
                    }
                    // Like the IM group lookup, "682" hides the right-hand layout even when no
                    // fleet data came back.
                    getView().makeRightLayoutGone();
                } else {
                    getView().showErrorMessage(data.getResultCode(), data.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String message) {
                if (isAttach()) {
                    getView().showErrorMessage("", message);
                }
            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public FleetData getFleetData() {
        return fleetData;
    }

    @Override
    public void setFleetData(FleetData fleetData) {
        this.fleetData = fleetData;
    }
}
