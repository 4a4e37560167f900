/*
 * Realm record for one user, keyed by uuid, that remembers the car and the device last used at
 * login and holds the user's equipment list. KEY holds the same text as the primary-key field's
 * name, so it can be passed where a field name is needed, and @Ignore keeps it out of the stored
 * columns.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class UserData extends RealmObject implements Serializable{
    @Ignore
    public static final String KEY = "uuid";
    @PrimaryKey
    String uuid;
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
//最后一次登录车辆id
    String mDefaultDbCarId;
//最后一次登陆的设备id
    String mDefaultEquipmentId;
    /**
     * On a new, unmanaged instance this list is null until setEquments is called.
     */
    RealmList<Equipment> mMineEquments;
    public String getDefaultEquipmentId() {
        return mDefaultEquipmentId;
    }
    public void setDefaultEquipmentId(String mDefaultEquipmentId) {
        this.mDefaultEquipmentId = mDefaultEquipmentId;
    }
    public String getDefaultDbCarId() {
        return mDefaultDbCarId;
    }
    public void setDefaultDbCarId(String mDefaultCarId) {
        this.mDefaultDbCarId = mDefaultCarId;
    }
    public RealmList<Equipment> getEquments() {
        return mMineEquments;
    }
    public void setEquments(RealmList<Equipment> mMineEquments) {
        this.mMineEquments = mMineEquments;
    }
}
