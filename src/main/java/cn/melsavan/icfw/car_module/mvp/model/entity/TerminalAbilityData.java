/*
 * Holds one terminal's identity and its lists of AbilityInfo entries as a Realm object keyed by
 * id, and is also Java-serializable so it can be passed around whole. The constructor fills the
 * string fields with empty strings and creates an empty ability list. controlAbilities and
 * macAddress stay null until they are set. Callers read and replace all data through the getters
 * and setters.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class TerminalAbilityData implements Serializable, RealmModel {
    /**
     * Static fields are not persisted by Realm; this one only versions the Java serialized form.
     */
    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * Returns the field itself, not a copy, so changes made through the returned list alter this
     * object's list.
     */
    public RealmList<AbilityInfo> getControlAbilities() {
        return controlAbilities;
    }

    public void setControlAbilities(RealmList<AbilityInfo> controlAbilities) {
        this.controlAbilities = controlAbilities;
    }

    /**
     * Realm primary key, which Realm requires to be unique among stored objects of this class; the
     * constructor only gives it an empty string, so callers set a distinct id before saving.
     */
    @PrimaryKey
    private String id;
    private String number;
    private String name;
    private String terminaltype;
    private long terminaltypeId;
    private RealmList<AbilityInfo> ability;

    /**
     * Not created by the constructor, so getControlAbilities returns null until
     * setControlAbilities is called, unlike ability, which starts as an empty list.
     */
    private RealmList<AbilityInfo> controlAbilities;

    private String description;
    private String priority;
    private String macAddress;

    public TerminalAbilityData(){
        id = "";
        number = "";
        name = "";
        terminaltype = "";
        description = "";
        priority = "";
        ability = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTerminaltype() {
        return terminaltype;
    }

    public void setTerminaltype(String terminaltype) {
        this.terminaltype = terminaltype;
    }

    public long getTerminaltypeId() {
        return terminaltypeId;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so the argument must not be
     * null.
     */
    public void setTerminaltypeId(Long terminaltypeId) {
        this.terminaltypeId = terminaltypeId;
    }


    public RealmList<AbilityInfo> getAbility() {
        return ability;
    }

    public void setAbility(RealmList<AbilityInfo> ability) {
        this.ability = ability;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
