/*
 * Serializable snapshot of one fleet membership entry: fleet id, icon, name and type, member and
 * car ids, invite text and a state. Only state has a setter, so it is the one field that callers
 * can change through this class's methods, and every other field stays null unless it is filled
 * some other way.
 */
package cn.melsavan.icfw.domain.request;

import java.io.Serializable;

public class FleetMemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String memberId;
    private String carId;
    private String state;
    private String fleetIcon;
    private String fleetName;
    private String inviteInfo;
    private String fleetType;

    public String getFleetId() {
        return fleetId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCarId() {
        return carId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFleetIcon() {
        return fleetIcon;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getInviteInfo() {
        return inviteInfo;
    }

    public String getFleetType() {
        return fleetType;
    }
}
