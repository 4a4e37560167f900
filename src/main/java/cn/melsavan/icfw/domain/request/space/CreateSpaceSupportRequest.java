/*
 * Request for the "CreateSpaceSupport" method, carrying only the id of the space being supported.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateSpaceSupportRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String spaceId;

    public CreateSpaceSupportRequest() {
        setMethodName("CreateSpaceSupport");
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
