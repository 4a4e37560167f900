/*
 * Sets the method name to "CarTracking" and carries one car id; carId starts null and is set
 * through setCarId.
 */
package cn.melsavan.icfw.domain.request;

public class CarTrackingRequest extends BaseRequest
{

    private static final long serialVersionUID = 1L;
    private String carId;

    public CarTrackingRequest()
    {
        setMethodName("CarTracking");
    }

    public String getCarId()
    {
        return carId;
    }

    public void setCarId( String carId )
    {
        this.carId = carId;
    }

}
