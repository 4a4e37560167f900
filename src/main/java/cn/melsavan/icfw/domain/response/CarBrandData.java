/*
 * Serializable record for a car brand, with a Chinese name, an English name, a logo, an id and a
 * name.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarBrandData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brandName;
    private String brandEnglish;
    private String brandLogo;
    private String id;
    private String name;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandEnglish() {
        return brandEnglish;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getId() {
        return id;
    }

    /**
     * The id and brandName can be both set and read, which lets callers build a brand entry
     * themselves as well as read one.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * name has a setter but no getter, so it can be read back only through serialization or
     * reflection.
     */
    public void setName(String name) {
        this.name = name;
    }
}
