/*
 * Holds a count, an index and a filter type for the ListFleet call, with the method name set in
 * the constructor.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The paging values are kept as strings and are stored without any check.
     */
    private String count;
    private String filterType;
    private String index;

    public ListFleetRequest() {
        setMethodName("ListFleet");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
