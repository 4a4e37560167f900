package cn.melsavan.icfw.domain.request;

import http.LMRequest;

/**
 * Base of the requests sent as the JSON "req" field to /rest/json.jhtml: the method name comes
 * from LMRequest, the user and shop ids from here.
 */
public class BaseRequest extends LMRequest {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String shopId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
