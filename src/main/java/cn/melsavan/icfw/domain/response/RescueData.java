/*
 * Serializable record of a brand name, a logo string and a phone number. It is read-only, because
 * nothing in the class sets these fields.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class RescueData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brandLogo;
    private String brand;
    /**
     * Kept as a string, so any leading characters or separators stay exactly as they were stored.
     */
    private String officialPhoneNumber;

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrand() {
        return brand;
    }

    public String getOfficialPhoneNumber() {
        return officialPhoneNumber;
    }
}
