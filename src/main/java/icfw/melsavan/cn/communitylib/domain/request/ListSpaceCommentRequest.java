/*
 * Holds paging values, a type, a space id and a space comment id for the ListSpaceComment call,
 * whose method name the constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListSpaceCommentRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String index;
    private String type;
    /**
     * The two ids are separate fields, and this class neither requires either one nor makes them
     * exclusive.
     */
    private String spaceCommentId;
    private String spaceId;

    public ListSpaceCommentRequest() {
        setMethodName("ListSpaceComment");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSpaceCommentId(String spaceCommentId) {
        this.spaceCommentId = spaceCommentId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
