/*
 * Carries five string values, each with a getter and a setter. There is no logic or validation,
 * and every field stays null until it is set.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * Login and shop data handed to the web page as JSON.
 */
public class JS_CommonConfig {
    String shopId;
    String userId;
    String userName;
    /**
     * Its spelling differs from the camel case of shopId and userId, and the accessors follow it
     * as getCarID and setCarID, so renaming it means changing all three.
     */
    String carID;
    String host;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
