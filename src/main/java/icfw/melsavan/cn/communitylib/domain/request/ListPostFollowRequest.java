/*
 * Holds a count, an index and a timestamp for one page of the ListPostFollow call. The constructor
 * sets that method name, so callers only fill the three fields.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListPostFollowRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String index;
    /**
     * Kept as a plain string and never parsed here.
     */
    private String timestamp;

    public ListPostFollowRequest() {
        setMethodName("ListPostFollow");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
