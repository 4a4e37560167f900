/*
 * Holds the filters for the ListPost call: paging values, a filter type and an order type, a
 * personal id, a timestamp, and both a single type and a list of types. The constructor sets the
 * method name, and each setter stores its value with no check.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import java.util.List;

public class ListPostRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String filterType;
    private String index;
    private String orderType;
    private String personalId;
    private String timestamp;
    /**
     * type and types are separate fields, and setting one does not touch the other.
     */
    private String type;
    private List<String> types;

    public ListPostRequest() {
        setMethodName("ListPost");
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

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
