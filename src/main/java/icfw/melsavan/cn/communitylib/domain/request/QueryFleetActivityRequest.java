/*
 * Carries one activity id for the QueryFleetActivity call. The constructor sets the method name,
 * and the setter stores the id unchecked.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryFleetActivityRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String activityId;

    public QueryFleetActivityRequest() {
        setMethodName("QueryFleetActivity");
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
