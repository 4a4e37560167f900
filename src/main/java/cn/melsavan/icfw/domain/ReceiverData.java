/*
 * Holds an area name and an isDefault value, the latter a String rather than a boolean, both
 * read-only.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class ReceiverData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String areaName;
    private String isDefault;

    public String getAreaName() {
        return areaName;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
