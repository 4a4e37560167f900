/*
 * Serializable series record: name, manufacturer, brand id, id, image, lowest and highest prices,
 * count, static path and a list of ProductData. Only name and id have setters, so a series built
 * in code carries just those two.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;
import java.util.List;

public class SeriesData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String manufacturer;
    private String brandId;
    private String id;
    private String image;
    /**
     * Lowest and highest prices are text, and nothing here keeps them consistent with the products
     * list.
     */
    private String lowestPrice;
    private String count;
    private String highestPrice;
    /**
     * Returned as the stored list and may be null when unfilled.
     */
    private List<ProductData> products;
    private String staticPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getCount() {
        return count;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public List<ProductData> getProducts() {
        return products;
    }

    public String getStaticPath() {
        return staticPath;
    }
}
