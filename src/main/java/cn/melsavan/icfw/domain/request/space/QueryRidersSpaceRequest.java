/*
 * Request for the "QueryRidersSpace" method. It takes the same begin time and count pair as
 * QueryPersonalSpaceRequest, without a personal id.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryRidersSpaceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String beginTime;
    private String count;

    public QueryRidersSpaceRequest() {
        setMethodName("QueryRidersSpace");
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
