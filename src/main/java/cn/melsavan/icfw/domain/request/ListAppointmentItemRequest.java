/*
 * Request listing appointment items for a product and a car, with the method name
 * ListAppointmentItem set by the constructor; productId and carId are setter-only.
 */
package cn.melsavan.icfw.domain.request;

public class ListAppointmentItemRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String productId;
    private String carId;

    public ListAppointmentItemRequest() {
        setMethodName("ListAppointmentItem");
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
