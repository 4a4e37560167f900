/*
 * Carries one product entry in a response; setData and setProduct assign the same field, so
 * whichever runs last wins.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class QueryProductResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	private ProductData product;

	public void setData(ProductData productData) {
		this.product = productData;
	}

	public ProductData getProduct() {
		return product;
	}

	public void setProduct(ProductData product) {
		this.product = product;
	}
	
}
