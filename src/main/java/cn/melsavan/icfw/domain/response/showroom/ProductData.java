/*
 * Serializable record of one product: names, image, id, prices, sales, a list of parameter groups
 * and two boolean flags. Only fullName has a setter. The other fields are never assigned here, so
 * price and attributeValue0 keep their empty-string defaults and the two flags stay false unless
 * the object is filled from outside.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.List;

public class ProductData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fullName;
    private String image;
    private String id;
    /**
     * Defaults to an empty string, so getPrice returns non-null when no price was filled in.
     */
    private String price = "";
    private String sales;
    private String name;
    private List<ParameterGroupData> parameterGroups;
    private String marketPrice;
    /**
     * Same empty-string default as price, so getAttributeValue0 returns non-null when unfilled.
     */
    private String attributeValue0 = "";
    /**
     * Primitive booleans default to false, so a product with no value for these flags reads as
     * neither.
     */
    private boolean isCompactCar;
    private boolean isLocalCar;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getName() {
        return name;
    }

    public List<ParameterGroupData> getParameterGroups() {
        return parameterGroups;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getAttributeValue0() {
        return attributeValue0;
    }

    public boolean getIsCompactCar() {
        return isCompactCar;
    }

    public boolean getIsLocalCar() {
        return isLocalCar;
    }
}
