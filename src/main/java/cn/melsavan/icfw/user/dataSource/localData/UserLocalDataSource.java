/*
 * Keeps user data on the device side through one lazily created instance. Friend member info goes
 * to the chat helper's profile store as IM id, display name and an avatar URL; profile lookups go
 * to the EaseUI user profile provider; and fields from a user info response are copied into the
 * application's account data.
 */
package cn.melsavan.icfw.user.dataSource.localData;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class UserLocalDataSource {
    private static UserLocalDataSource INSTANCE = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserLocalDataSource();
        }

        return INSTANCE;
    }

    private UserLocalDataSource() {
    }

    public void saveFriendMemberInfo(MemberData mData) {
        // The avatar URL is the download prefix followed by the member's head path, and the
        // display name is whatever Common.getName derives from the member.
        ImHelpController.getInstance().setChartUserinfo(mData.getImid(), Common.getName(mData), Common.DOWNLOAD_URL + mData.getHead());
    }

    public EaseUser getUser(String imId, int type) {
        return EaseUI.getInstance().getUserProfileProvider().getUser(imId, type);
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(QueryUserInfoResponse userInfo){
        // A null response leaves every account field as it was.
        if(userInfo!=null){
            ProjectionApplication.getInstance().getAccountData().setUserName(userInfo.getUserName());
            ProjectionApplication.getInstance().getAccountData().setRealName(userInfo.getRealName());
            ProjectionApplication.getInstance().getAccountData().setNickName(userInfo.getUserNickName());
            ProjectionApplication.getInstance().getAccountData().setGender(userInfo.getUserGender());
            ProjectionApplication.getInstance().getAccountData().setMobile(userInfo.getUserMobile());
            ProjectionApplication.getInstance().getAccountData().setHeaderUrl(userInfo.getHeaderUrl());
        }
    }
}
