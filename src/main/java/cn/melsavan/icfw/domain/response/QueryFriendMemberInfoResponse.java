/*
 * Response about one friend. It carries a MemberProfileInfo from the request package, the friend's
 * MemberData and a list of image strings.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.request.MemberProfileInfo;

import java.util.List;

public class QueryFriendMemberInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MemberProfileInfo mebmerProfileInfo;
    private MemberData memberData;
    /**
     * images is a separate list of strings that the class does not check, and it is null when
     * absent.
     */
    private List<String> images;

    public MemberProfileInfo getMebmerProfileInfo() {
        return mebmerProfileInfo;
    }

    public MemberData getMemberData() {
        return memberData;
    }

    public List<String> getImages() {
        return images;
    }
}
