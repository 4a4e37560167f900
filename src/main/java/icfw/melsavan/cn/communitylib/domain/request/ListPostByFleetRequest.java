/*
 * Holds paging values, a fleet id, a type and a filter type for the ListPostByFleet call. The
 * constructor sets that method name.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListPostByFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * None of these string fields is checked or defaulted here, so any field left unset stays
     * null.
     */
    private String count;
    private String filterType;
    private String fleetId;
    private String index;
    private String type;

    public ListPostByFleetRequest() {
        setMethodName("ListPostByFleet");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }
}
