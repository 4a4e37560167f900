/*
 * Reply carrying the list of ProductData entries, returned as the stored list.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class QueryProductCompareResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<ProductData> products;

    public List<ProductData> getProducts() {
        return products;
    }
}
