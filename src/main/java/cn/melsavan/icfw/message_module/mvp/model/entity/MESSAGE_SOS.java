package cn.melsavan.icfw.message_module.mvp.model.entity;

/**
 * Event posted when a push reports an SOS alarm of a car.
 */
public class MESSAGE_SOS {
    private final String carId;

    public MESSAGE_SOS(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }
}
