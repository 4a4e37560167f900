/*
 * Request for the "ListProductByCategory" method. It carries a category id, count and index
 * values, and filter and order types, all kept as strings.
 */
package cn.melsavan.icfw.domain.request.carMaintain;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListProductByCategoryRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String index;
    private String filterType;
    private String orderType;
    private String categoryId;

    public ListProductByCategoryRequest() {
        setMethodName("ListProductByCategory");
    }

    /**
     * count and index are strings, not numbers, so callers pass their text form, for example "20".
     * Nothing here parses them or checks their range.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
