/*
 * Extends BaseResponse with one list of ProductCategoryData named productCategorys. The list is
 * null until it is set, and the getter hands back the stored list itself.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.ProductCategoryData;

import java.util.List;

public class ListProductCategoryResponse  extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<ProductCategoryData> productCategorys;

	public List<ProductCategoryData> getProductCategorys() {
		return productCategorys;
	}

	public void setProductCategorys(List<ProductCategoryData> productCategorys) {
		this.productCategorys = productCategorys;
	}
}
