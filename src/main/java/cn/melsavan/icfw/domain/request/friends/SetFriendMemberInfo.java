/*
 * Request that carries a member profile next to the fields inherited from BaseUpdateInfo.
 */
package cn.melsavan.icfw.domain.request.friends;

import cn.melsavan.icfw.domain.request.MemberProfileInfo;

import http.BaseUpdateInfo;

public class SetFriendMemberInfo extends BaseUpdateInfo {
    /**
     * Starts as an empty profile, so the getter returns non-null unless the setter is given null.
     */
    private MemberProfileInfo mebmerProfileInfo = new MemberProfileInfo();

    public MemberProfileInfo getMebmerProfileInfo() {
        return mebmerProfileInfo;
    }

    public void setMebmerProfileInfo(MemberProfileInfo mebmerProfileInfo) {
        this.mebmerProfileInfo = mebmerProfileInfo;
    }
}
