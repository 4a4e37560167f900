/*
 * Request tagged "QueryTestAppointment" that carries a product id for the lookup.
 */
package cn.melsavan.icfw.domain.request;

public class QueryTestAppointmentRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string, so the getter returns non-null unless null is set explicitly.
	 */
	private String productId = "";

	public QueryTestAppointmentRequest() {
		setMethodName("QueryTestAppointment");
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
