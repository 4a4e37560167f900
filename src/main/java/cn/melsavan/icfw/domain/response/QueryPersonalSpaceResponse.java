/*
 * Response pairing a member's SpaceData entries with that member's MemberData. Each getter returns
 * null if its field was never set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.space.SpaceData;

import java.util.List;

public class QueryPersonalSpaceResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<SpaceData> spaces;
    private MemberData member;

    public List<SpaceData> getSpaces() {
        return spaces;
    }

    public MemberData getMember() {
        return member;
    }
}
