/*
 * Holds a topic id with a count and an index for the ListSpaceByTopic call. The constructor sets
 * that method name.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListSpaceByTopicRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The paging values are strings, stored unchecked and unparsed.
     */
    private String count;
    private String index;
    private String topicId;

    public ListSpaceByTopicRequest() {
        setMethodName("ListSpaceByTopic");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
