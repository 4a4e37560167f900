/*
 * Request for a driving-record shot of one car, with type and channelType strings; the constructor
 * sets the method name DrivingRecordShot, and no field has a getter.
 */
package cn.melsavan.icfw.domain.request;

public class DrivingRecordShotRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String type;
    private String channelType;

    public DrivingRecordShotRequest() {
        setMethodName("DrivingRecordShot");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
