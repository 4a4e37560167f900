/*
 * Reply with state, latitude, longitude and direct as strings, exposed through getters only; it
 * has the same fields as UpdateMemberRescueRecordResponse.
 */
package cn.melsavan.icfw.domain.response.carRescue;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class ExchangeRescueGPSResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String state;
    /**
     * Coordinates stay text; callers parse them before any numeric use.
     */
    private String baiduLat;
    private String baiduLng;
    private String direct;

    public String getState() {
        return state;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public String getDirect() {
        return direct;
    }
}
