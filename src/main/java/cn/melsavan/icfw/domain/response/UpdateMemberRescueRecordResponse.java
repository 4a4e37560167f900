/*
 * Reply with latitude, longitude, direct and state values as strings, read through getters and
 * never assigned in this class.
 */
package cn.melsavan.icfw.domain.response;

public class UpdateMemberRescueRecordResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The same four fields appear in ExchangeRescueGPSResponse, so code reading one reply can read
     * the other the same way.
     */
    private String baiduLat;
    private String baiduLng;
    private String direct;
    private String state;

    public String getBaiduLat() {
        return baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public String getDirect() {
        return direct;
    }

    public String getState() {
        return state;
    }
}
