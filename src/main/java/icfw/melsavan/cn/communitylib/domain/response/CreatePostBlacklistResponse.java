/*
 * Adds no fields to BaseResponse and only gives this reply its own type.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class CreatePostBlacklistResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
