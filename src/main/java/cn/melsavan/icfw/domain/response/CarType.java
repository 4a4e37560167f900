/*
 * Serializable holder that names a car's brand, series and type by three id strings passed to the
 * constructor. Each id has a matching data object that starts null and is filled in through its
 * own setter. Nothing in the class links an id to its data object or checks that they agree, so a
 * caller that changes an id must also replace the matching object. Serializing an instance also
 * serializes whichever of the three data objects are non-null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.io.Serializable;

public class CarType implements Serializable {
    String brandId;
    String seriesId;
    String cartypeId;

    /**
     * The constructor leaves these null, so readers must handle null until the setters run.
     */
    CarBrandData brandData;
    SeriesData seriesData;
    TypeData typeData;

    public CarType(String brandId, String seriesId, String cartypeId) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.cartypeId = cartypeId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public CarBrandData getBrandData() {
        return brandData;
    }

    public void setBrandData(CarBrandData brandData) {
        this.brandData = brandData;
    }

    public SeriesData getSeriesData() {
        return seriesData;
    }

    public void setSeriesData(SeriesData seriesData) {
        this.seriesData = seriesData;
    }

    public TypeData getTypeData() {
        return typeData;
    }

    public void setTypeData(TypeData typeData) {
        this.typeData = typeData;
    }
}
