/*
 * Serializable, read-only record of one service entry: type, state, id, date, name, location and
 * way as strings, a list of repair item strings, and a nested MemberData. Nothing in the class
 * assigns these fields.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;
import java.util.List;

public class ServiceRecordData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String state;
    private String id;
    private String date;
    private String name;
    /**
     * Returned as the stored list and may be null, so callers guard before iterating.
     */
    private List<String> repairItems;
    private String enjyoCarType;
    /**
     * Nested member object, reached through getMember; it may be null.
     */
    private MemberData member;
    private String location;
    private String way;
    private String dateType;

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public List<String> getRepairItems() {
        return repairItems;
    }

    public String getEnjyoCarType() {
        return enjyoCarType;
    }

    public MemberData getMember() {
        return member;
    }

    public String getLocation() {
        return location;
    }

    public String getWay() {
        return way;
    }

    public String getDateType() {
        return dateType;
    }
}
