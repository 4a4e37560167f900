package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * The head of every call from the web page: which bridge function, and for whom.
 */
public class JS_Data {
    String bridgeType;
    String userId;

    public String getBridgeType() {
        return bridgeType;
    }

    public void setBridgeType(String bridgeType) {
        this.bridgeType = bridgeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
