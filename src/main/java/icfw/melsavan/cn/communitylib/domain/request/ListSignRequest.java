/*
 * Holds a begin date, an end date, a fleet id and a type for the ListSign call, whose method name
 * the constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListSignRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The dates are plain strings, and nothing here checks their format or that the begin date
     * comes before the end date.
     */
    private String beginDate;
    private String endDate;
    private String fleetId;
    private String type;

    public ListSignRequest() {
        setMethodName("ListSign");
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
