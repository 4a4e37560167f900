/*
 * Request for the "ListProductBrand" method, narrowed by one category string supplied through
 * setCategory.
 */
package cn.melsavan.icfw.domain.request.carInfoEdit;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListProductBrandRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String category;

    public ListProductBrandRequest() {
        setMethodName("ListProductBrand");
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
