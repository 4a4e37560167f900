/*
 * Holds an insurer's name, phone number and logo. Name and phone number have setters. Logo has
 * none, so it stays null unless it is assigned reflectively, as by a deserializer.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class InsuranceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String phoneNumber;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLogo() {
        return logo;
    }
}
