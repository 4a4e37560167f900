/*
 * Request tagged "QueryRepairAppointment" that carries a product id for the lookup.
 */
package cn.melsavan.icfw.domain.request;

public class QueryRepairAppointmentRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string, so the getter returns non-null unless a caller sets null.
	 */
	private String productId = "";

	public QueryRepairAppointmentRequest() {
		setMethodName("QueryRepairAppointment");
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
