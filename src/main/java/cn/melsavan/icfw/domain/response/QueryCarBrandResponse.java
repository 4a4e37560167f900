/*
 * Carries a list of CarBrandData entries on top of BaseResponse; the list has no default, so
 * getBrands returns null until it is set.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryCarBrandResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	private List<CarBrandData> brands;

    public List<CarBrandData> getBrands() {
        return brands;
    }

    public void setBrands(List<CarBrandData> brands) {
        this.brands = brands;
    }
}
