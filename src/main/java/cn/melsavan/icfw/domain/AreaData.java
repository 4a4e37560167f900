/*
 * Stores an area as a Realm model with an id, a name and links to its parent and its parent's
 * parent. One record therefore carries up to two enclosing levels. It is also Serializable, so it
 * can be passed wherever Java serialization is used.
 */
package cn.melsavan.icfw.domain;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

/**
 * Realm needs this annotation because the class implements RealmModel instead of extending
 * RealmObject.
 */
@RealmClass
public class AreaData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Set independently of parentAreaData; nothing here checks that it really is that area's own
     * parent.
     */
    private AreaData parentParentAreaData;
    private AreaData parentAreaData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AreaData getParentParentAreaData() {
        return parentParentAreaData;
    }

    public void setParentParentAreaData(AreaData parentParentAreaData) {
        this.parentParentAreaData = parentParentAreaData;
    }

    public AreaData getParentAreaData() {
        return parentAreaData;
    }

    public void setParentAreaData(AreaData parentAreaData) {
        this.parentAreaData = parentAreaData;
    }
}
