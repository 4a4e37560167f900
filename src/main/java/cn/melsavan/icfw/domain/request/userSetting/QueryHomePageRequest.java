/*
 * Request whose constructor fixes the method name to "QueryHomePage". It carries a weixinOpenId,
 * an imei and a mobile type, each set separately and left null if the caller skips its setter.
 */
package cn.melsavan.icfw.domain.request.userSetting;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryHomePageRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String weixinOpenId;
    private String imei;
    private String mobileType;

    public QueryHomePageRequest() {
        setMethodName("QueryHomePage");
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }
}
