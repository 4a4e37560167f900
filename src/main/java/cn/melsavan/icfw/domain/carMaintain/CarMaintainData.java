/*
 * Maintenance record for one car that Realm can store and that is also serializable: a happen
 * date, driving range figures, a cost, and ids for the car, shop, user and record, plus an image
 * list. Date, range and gap have getters and setters, nowDrivingRange is read-only, and carId,
 * shopId, userId, cost, id and images can only be set.
 */
package cn.melsavan.icfw.domain.carMaintain;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;

import java.io.Serializable;
import java.util.List;

/**
 * Becomes a Realm model through the interface and this annotation rather than by extending
 * RealmObject, so Realm's persistence helpers for it are static methods.
 */
@RealmClass
public class CarMaintainData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String happenDate;
    private String drivingRange;
    private String drivingRangeGap;
    private String nowDrivingRange;
    private String carId;
    private String shopId;
    private String userId;
    private String cost;
    private String id;
    /**
     * Marked for Realm to skip, so the images are not stored in the Realm database and a record
     * read back from it has no image list.
     */
    @Ignore
    private List<String> images;

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public String getDrivingRange() {
        return drivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    public String getDrivingRangeGap() {
        return drivingRangeGap;
    }

    public void setDrivingRangeGap(String drivingRangeGap) {
        this.drivingRangeGap = drivingRangeGap;
    }

    public String getNowDrivingRange() {
        return nowDrivingRange;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
