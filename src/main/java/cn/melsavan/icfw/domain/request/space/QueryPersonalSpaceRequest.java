/*
 * Request for the "QueryPersonalSpace" method, carrying a personal id, a begin time and a count.
 * The time and count are passed as strings.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryPersonalSpaceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String personalId;
    private String beginTime;
    private String count;

    public QueryPersonalSpaceRequest() {
        setMethodName("QueryPersonalSpace");
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Nothing here parses the count, so a value such as "10" is kept as text.
     */
    public void setCount(String count) {
        this.count = count;
    }
}
