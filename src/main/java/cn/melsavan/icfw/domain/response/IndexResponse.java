/*
 * Holds the user profile strings, current car, message count maps, IM state, settings, cars,
 * CSData and bound shop for the index response, on top of the shared base response. Each member is
 * a plain field with a getter and setter. The exception is setUserId, setMobile and setHeaderUrl,
 * which ignore null, so those three getters keep returning at least the empty-string default. Its
 * fields match those of cn.melsavan.icfw.domain.response.LoginResponse one for one, so changes to
 * one usually need the same change in the other.
 */
package cn.melsavan.icfw.domain.response;


import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.icfw.domain.CSData;

import java.util.List;
import java.util.Map;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class IndexResponse extends BaseResponse
{
    
    
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty string, and setUserId skips null, so getUserId never returns null.
     */
    private String userId = "";
    
    /**
     * userName, nickName, realName, gender and point also start empty, but their setters store
     * null as given, so a later null replaces the default.
     */
    private String userName = "";
    
    private String nickName = "";
    
    private String realName = "";
    
    private String gender = "";
    
    private String mobile = "";
    
    private String headerUrl = "";
    
    private String point = "";
    
    /**
     * carId and carPlateNumber have no default and read as null until set.
     */
    private String carId;
    
    private String carPlateNumber;
    
    /**
     * Integer keys mapped to Integer values, held by reference. The caller's map is stored and
     * returned as is, so later edits to it show through the getter.
     */
    private Map<Integer, Integer> messageTypeMap;
    
    private Map<Integer, Integer> messageCategoryMap;
    
    private String platformSignDays;
    
    /**
     * Starts empty, but setImLoginState accepts null.
     */
    private String imLoginState = "";
    
    private String soundSetting; // 消息提示音
    
    private List<CarData> cars;
    
    private String gesture;
    
    private CSData csData;  //机构信息
    
    private ShopData shop;  //绑定4S店
    
    /**
     * Package-private rather than private, so same-package code can read or replace it without the
     * accessors.
     */
    Map<Integer, String> timeStampMap;
    
    
    public Map<Integer, String> getTimeStampMap() {
        return timeStampMap;
    }
    
    public void setTimeStampMap(Map<Integer, String> timeStampMap) {
        this.timeStampMap = timeStampMap;
    }

    public ShopData getShop() {
        return shop;
    }
    
    public void setShop(ShopData shop) {
        this.shop = shop;
    }
    
    public String getGesture()
    {
        return gesture;
    }
    
    public void setGesture(String gesture)
    {
        this.gesture = gesture;
    }

	public String getUserId()
    {
        return userId;
    }
    
    public void setUserId(String userId)
    {
        // Null is ignored and the previous value stays. For example, setUserId("42") followed by
        // setUserId(null) leaves "42", and a fresh instance keeps "".
        if (userId != null)
        {    
            this.userId = userId;
        }
    }
    
    public String getMobile()
    {
        return mobile;
    }
    
    public void setMobile(String mobile)
    {
        // Same null rule as setUserId: a null mobile leaves the earlier value or the empty
        // default.
        if (mobile != null)
        {
            this.mobile = mobile;
        }
    }
    
    public String getHeaderUrl()
    {
        return headerUrl;
    }
    
    public void setHeaderUrl(String headerUrl)
    {
        // Same null rule: setHeaderUrl(null) keeps the current URL string.
        if(headerUrl != null)
        {
            this.headerUrl = headerUrl;    
        }
    }
    
    public String getNickName()
    {
        return nickName;
    }
    
    public void setNickName(String nickName)
    {
        // Unlike the user id, mobile and header URL setters, this stores null as given.
        this.nickName = nickName;
    }
    
    public String getRealName()
    {
        return realName;
    }
    
    public void setRealName(String realName)
    {
        this.realName = realName;
    }
    
    public String getGender()
    {
        return gender;
    }
    
    public void setGender(String gender)
    {
        this.gender = gender;
    }
    
    public String getPoint()
    {
        return point;
    }
    
    public void setPoint(String point)
    {
        this.point = point;
    }
    
    public String getCarId()
    {
        return carId;
    }
    
    public void setCarId(String carId)
    {
        this.carId = carId;
    }
    
    public String getCarPlateNumber()
    {
        return carPlateNumber;
    }
    
    public void setCarPlateNumber(String carPlateNumber)
    {
        this.carPlateNumber = carPlateNumber;
    }
    
    public Map<Integer, Integer> getMessageTypeMap()
    {
        return messageTypeMap;
    }
    
    public void setMessageTypeMap(Map<Integer, Integer> messageTypeMap)
    {
        this.messageTypeMap = messageTypeMap;
    }
    
    public Map<Integer, Integer> getMessageCategoryMap()
    {
        return messageCategoryMap;
    }
    
    public void setMessageCategoryMap(Map<Integer, Integer> messageCategoryMap)
    {
        this.messageCategoryMap = messageCategoryMap;
    }
    
    public String getPlatformSignDays()
    {
        return platformSignDays;
    }
    
    public void setPlatformSignDays(String platformSignDays)
    {
        this.platformSignDays = platformSignDays;
    }
    
    public String getImLoginState()
    {
        return imLoginState;
    }
    
    public void setImLoginState(String imLoginState)
    {
        this.imLoginState = imLoginState;
    }
    
    public List<CarData> getCars()
    {
        // Returns the stored list reference, or null if never set. No empty list is created here.
        return cars;
    }
    
    public void setCars(List<CarData> cars)
    {
        this.cars = cars;
    }
    
    public String getSoundSetting() {
		return soundSetting;
	}

	public void setSoundSetting(String soundSetting) {
		this.soundSetting = soundSetting;
	}

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public CSData getCsData()
    {
        return csData;
    }

    public void setCsData(CSData csData)
    {
        this.csData = csData;
    }
}
