/*
 * Request for method name "QueryProductAppointment" carrying a single productId.
 */
package cn.melsavan.icfw.domain.request;

public class QueryProductAppointmentRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public QueryProductAppointmentRequest() {
		setMethodName("QueryProductAppointment");
	}

	/**
	 * Holds an empty string rather than null until setProductId is called.
	 */
	private String productId = "";

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
