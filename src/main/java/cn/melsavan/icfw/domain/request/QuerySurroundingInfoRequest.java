/*
 * Request for nearby info by keyword and a latitude and longitude held as strings; the constructor
 * sets the method name QuerySurroundingInfo, and any field left unset stays null.
 */
package cn.melsavan.icfw.domain.request;

public class QuerySurroundingInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String keyword;
    private String latitude;
    private String longitude;

    public QuerySurroundingInfoRequest() {
        setMethodName("QuerySurroundingInfo");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
