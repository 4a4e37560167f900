/*
 * Extends BaseResponse with one list of showroom BrandData. The list is null until it is set, and
 * the getter returns the stored list object as is.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.response.showroom.BrandData;

import java.util.List;

public class ListProductBrandResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<BrandData> productBrands;

	public List<BrandData> getProductBrands() {
		return productBrands;
	}

	public void setProductBrands(List<BrandData> productBrands) {
		this.productBrands = productBrands;
	}


	
}
