/*
 * Request for the notices of one fleet with a time string, under the method name
 * QueryFleetNoticeList, which the constructor sets.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFleetNoticeListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String time;
    private String fleetId;

    public QueryFleetNoticeListRequest() {
        setMethodName("QueryFleetNoticeList");
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
