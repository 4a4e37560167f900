/*
 * Response for a one-key rescue request. It carries shop rescue entries, rescue records, a
 * position as latitude and longitude strings with a location text, and a province name with its
 * phone number.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class OneKeyRescueResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The shop list and the rescue list are independent, and either may be null when that part was
     * absent. The getters return the stored lists without copying them.
     */
    private List<ShopData> shopRescueInfos;
    private List<RescueData> rescueDatas;
    private String latitude;
    private String longitude;
    private String provinceName;
    private String provincePhoneNumber;
    private String location;

    public List<ShopData> getShopRescueInfos() {
        return shopRescueInfos;
    }

    public List<RescueData> getRescueDatas() {
        return rescueDatas;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvincePhoneNumber() {
        return provincePhoneNumber;
    }

    public String getLocation() {
        return location;
    }
}
