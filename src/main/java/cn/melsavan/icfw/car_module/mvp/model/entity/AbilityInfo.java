/*
 * Stores one ability record that Realm can persist and Java can serialize, through plain getters
 * and setters over its fields. The ability string, not the numeric id, identifies the record in
 * Realm.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class AbilityInfo implements Serializable, RealmModel {
    private String abilityCategory;
    private long id;
    private String name;
    /**
     * Realm keys stored records by this string, so it must be unique among them.
     */
    @PrimaryKey
    private String ability;
    private String controlType;


    public String getAbilityCategory() {
        return abilityCategory;
    }

    public void setAbilityCategory(String abilityCategory) {
        this.abilityCategory = abilityCategory;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    /**
     * Starts every string field as empty rather than null, and id stays 0. Two records whose
     * ability is never set therefore share the empty key.
     */
    public AbilityInfo() {
        setName("");
        setAbility("");
        setAbilityCategory("");
        setControlType("");
    }
}
