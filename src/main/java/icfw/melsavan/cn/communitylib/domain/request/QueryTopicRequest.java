/*
 * Carries one topic id for the QueryTopic call. The constructor sets that method name, and the
 * setter stores the id as given.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryTopicRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String topicId;

    public QueryTopicRequest() {
        setMethodName("QueryTopic");
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
