/*
 * Extends BaseResponse with isSupport and supportCount. Both have getters only, are kept as
 * strings and are returned unparsed.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class CreateSpaceCommentSupportResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String isSupport;
    private String supportCount;

    public String getIsSupport() {
        return isSupport;
    }

    public String getSupportCount() {
        return supportCount;
    }
}
