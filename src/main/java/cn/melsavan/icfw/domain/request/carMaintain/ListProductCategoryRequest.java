/*
 * Request for the "ListProductCategory" method, carrying a single type string stored as given.
 */
package cn.melsavan.icfw.domain.request.carMaintain;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListProductCategoryRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;

    public ListProductCategoryRequest() {
        setMethodName("ListProductCategory");
    }

    public void setType(String type) {
        this.type = type;
    }
}
