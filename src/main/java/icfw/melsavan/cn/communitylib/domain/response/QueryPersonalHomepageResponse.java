/*
 * Returns a MemberData plus counts and flags for one homepage: the follow and fan counts,
 * hasFollow, and three show flags. Every field other than the member is a string returned unparsed
 * by a plain getter.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.MemberData;

public class QueryPersonalHomepageResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MemberData member;
    private String followCount;
    private String fansCount;
    /**
     * hasFollow and the show flags are strings, not booleans, and their values are not checked
     * here.
     */
    private String hasFollow;
    private String showFleet;
    private String showCar;
    private String showPost;

    public MemberData getMember() {
        return member;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public String getShowFleet() {
        return showFleet;
    }

    public String getShowCar() {
        return showCar;
    }

    public String getShowPost() {
        return showPost;
    }
}
