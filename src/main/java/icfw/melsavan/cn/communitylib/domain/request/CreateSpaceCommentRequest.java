/*
 * Carries comment text, a spaceId, a spaceCommentId and a list of AuthorData in calls for the call
 * named CreateSpaceComment, which the constructor sets so every instance names that call.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import java.util.List;

public class CreateSpaceCommentRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<AuthorData> calls;
    private String content;
    private String spaceCommentId;
    private String spaceId;

    public CreateSpaceCommentRequest() {
        setMethodName("CreateSpaceComment");
    }

    /**
     * The list is stored by reference, so changing it afterwards changes what the request holds.
     */
    public void setCalls(List<AuthorData> calls) {
        this.calls = calls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSpaceCommentId(String spaceCommentId) {
        this.spaceCommentId = spaceCommentId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
