/*
 * Request for the "ExchangeRescueGPS" method, sending a rescue record id with a Baidu latitude,
 * longitude and direction, all as strings.
 */
package cn.melsavan.icfw.domain.request.carRescue;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ExchangeRescueGPSRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String recordId;
    private String baiduLat;
    private String baiduLng;
    private String direct;

    public ExchangeRescueGPSRequest() {
        setMethodName("ExchangeRescueGPS");
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Latitude and longitude have separate setters. When a reused request moves to a new position,
     * set both, or it will hold one old value and one new one.
     */
    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
