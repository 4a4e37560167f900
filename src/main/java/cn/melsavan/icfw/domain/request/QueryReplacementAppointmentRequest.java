/*
 * Request tagged "QueryReplacementAppointment" that carries a product id for the lookup.
 */
package cn.melsavan.icfw.domain.request;

public class QueryReplacementAppointmentRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string, so getProductId returns non-null unless setProductId is passed
	 * null.
	 */
	private String productId = "";

	public QueryReplacementAppointmentRequest() {
		setMethodName("QueryReplacementAppointment");
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
