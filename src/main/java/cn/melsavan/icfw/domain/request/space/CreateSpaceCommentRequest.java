/*
 * Request for the "CreateSpaceComment" method, carrying the comment content, the space id and a
 * space comment id in a separate field.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateSpaceCommentRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String content;
    private String spaceCommentId;
    private String spaceId;

    public CreateSpaceCommentRequest() {
        setMethodName("CreateSpaceComment");
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * spaceCommentId and spaceId are independent fields, so setting one neither fills nor clears
     * the other.
     */
    public void setSpaceCommentId(String spaceCommentId) {
        this.spaceCommentId = spaceCommentId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
