/*
 * Collects a customer's shop id, mobile, register type, channel and intended cars through setters
 * only, and carries them together as one Serializable object.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;
import java.util.List;

public class CustomerData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopId;
    private String mobile;
    private String registerType;
    private String channel;
    private List<CustomerIntentionCarInfoData> intentionCars;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Keeps the caller's list itself; serializing this object also requires that list and its
     * elements to be serializable, which CustomerIntentionCarInfoData is.
     */
    public void setIntentionCars(List<CustomerIntentionCarInfoData> intentionCars) {
        this.intentionCars = intentionCars;
    }
}
