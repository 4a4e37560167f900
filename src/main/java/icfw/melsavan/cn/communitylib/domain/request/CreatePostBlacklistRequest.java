/*
 * Carries one id for the call named CreatePostBlacklist, which the constructor sets on every
 * instance.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreatePostBlacklistRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    public CreatePostBlacklistRequest() {
        setMethodName("CreatePostBlacklist");
    }

    public void setId(String id) {
        this.id = id;
    }
}
