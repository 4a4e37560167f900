/*
 * Request for drivers tied to a friend id and a car id, under the method name ListDrivers, which
 * is set at construction.
 */
package cn.melsavan.icfw.domain.request;

public class ListDriversRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String carId;

    public ListDriversRequest() {
        setMethodName("ListDrivers");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
