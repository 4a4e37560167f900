/*
 * Request that carries one product id and is tagged with the "QueryProduct" method name when it is
 * constructed.
 */
package cn.melsavan.icfw.domain.request;

public class QueryProductRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String productId;

	public QueryProductRequest() {
		setMethodName("QueryProduct");
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
