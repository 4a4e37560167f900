/*
 * Response holding showroom ProductData entries. It matches ListProductByCategoryResponse field
 * for field, so code can handle both the same way.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.response.showroom.ProductData;

import java.util.List;

public class ListProductBySeriesResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<ProductData> products;

    public List<ProductData> getProducts() {
        return products;
    }
}
