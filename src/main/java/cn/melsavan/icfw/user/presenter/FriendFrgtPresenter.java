/*
 * Loads the current user's friend list, shows it in the view, then saves each member's IM profile
 * through the repository on a background thread. mFriendList holds the latest list and is returned
 * by getFriendList. The worker thread gets its own copy of the list, so clearing or reassigning
 * the field afterwards does not change what it iterates.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendListByUserResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class FriendFrgtPresenter extends BasePresenterImpl<UserContract.IFriendFrgtView> implements UserContract.IFriendFrgtPresenter {
    public final static String TAG = "FriendFrgtPresenter";

    public UserRepository userRepository;

    /**
     * This field is replaced by reference with the response list, so the view works on the same
     * list object; the save thread iterates its own copy.
     */
    public List<MemberData> mFriendList = new ArrayList<>();

    public FriendFrgtPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IFriendFrgtView view) {
        this.userRepository = userRepository;
        attachView(view);
        view.setPresenter(TAG, this);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadFriendList() {
        // A loading dialog is shown in onDataGetPre and closed in onDataGetfinished.
        userRepository.loadFriendistByUser(true, new BaseDataSource.LoadDataCallback<QueryFriendListByUserResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(QueryFriendListByUserResponse data) {
                if ("100".equals(data.getResultCode())) {
                    List<MemberData> mList = data.getMembers();
                    // Clearing empties the previous list object in place. If the response has a
                    // null member list, the field keeps that now-empty list, so the view gets an
                    // empty list.
                    mFriendList.clear();
                    if (mList != null) {
                        mFriendList = mList;
                    }

                    if (isAttach()) {
                        getView().setUpFriendListView(mFriendList);
                    }

                    // The copy is shallow, so the thread iterates its own list while the
                    // MemberData objects stay shared with mFriendList.
                    Thread saveThread = new SaveImInfoThread(new ArrayList<>(mFriendList));
                    saveThread.start();
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(data.getResultCode(), data.getErrorMessage());
                    }
                }
            }

            // Transport failures are not shown to the view.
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
    public List<MemberData> getFriendList() {
        return mFriendList;
    }

    /**
     * Uses the enclosing presenter's userRepository for each save.
     */
    class SaveImInfoThread extends Thread {
        private List<MemberData> mList;

        public SaveImInfoThread(List<MemberData> mList) {
            this.mList = mList;
        }

        @Override
        public void run() {
            for (int i = 0; i < mList.size(); i++) {
                MemberData mData = mList.get(i);
                if (mData.getImid().equals("134")) {//在线客服账号
                    // Because the element is shared with mFriendList, the renamed nickname is also
                    // visible through getFriendList.
                    mData.setNickname("在线客服");
                }
                // Members are saved one at a time in list order.
                userRepository.saveMemberInfo(mData);
            }
        }
    }
}
