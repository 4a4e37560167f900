/*
 * Holds one member's profile, fleet membership, cars and login state as a single serializable
 * record. The friend, fleet and personal-space responses in this package reuse it. Only nickname,
 * remark, type, cars and state have setters. Every other field has just a getter and stays null
 * unless it is filled reflectively, as a deserializer or Java serialization does. Changing the
 * field set while keeping serialVersionUID at 1 still lets older serialized copies load. Fields
 * absent from the stream come back null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import java.io.Serializable;
import java.util.List;

public class MemberData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String gender;
    private String head;
    private String defaultCar;
    /**
     * defaultCarInfo holds a full CarData object, while defaultCar is a separate plain string.
     * Nothing in this class keeps the two in step, so one can be set while the other is null.
     */
    private CarData defaultCarInfo;
    private String remark;
    private String realName;
    private String userName;
    private String mobile;
    private String id;
    private String type;
    private String messageAlert;
    private String fleetId;
    /**
     * setCars stores the caller's list reference as given, not a copy. Later additions or removals
     * made by the caller therefore show through getCars.
     */
    private List<CarData> cars;
    private String loginState;
    private String fleetRemark;
    private String state;
    private String applyInfo;
    private String fleetName;
    private String imid;
    private String name;
    /**
     * States, flags and times such as loginState, messageAlert and lastSignTime are kept as raw
     * strings. No parsing or validation happens here.
     */
    private String lastSignTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getDefaultCar() {
        return defaultCar;
    }

    public CarData getDefaultCarInfo() {
        return defaultCarInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageAlert() {
        return messageAlert;
    }

    public String getFleetId() {
        return fleetId;
    }

    public List<CarData> getCars() {
        return cars;
    }

    public void setCars(List<CarData> cars) {
        this.cars = cars;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getFleetRemark() {
        return fleetRemark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getImid() {
        return imid;
    }

    public String getName() {
        return name;
    }

    public String getLastSignTime() {
        return lastSignTime;
    }
}
