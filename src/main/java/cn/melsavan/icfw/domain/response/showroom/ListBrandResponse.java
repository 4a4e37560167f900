/*
 * Reply carrying a list of BrandData, the top of the brand, series and product tree.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class ListBrandResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<BrandData> brands;

    public List<BrandData> getBrands() {
        return brands;
    }
}
