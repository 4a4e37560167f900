/*
 * Holds the data returned on login: user profile strings, current car, message count maps, IM
 * state, settings, cars, CSData and bound shop, on top of the shared base response. Fields are
 * plain getter/setter pairs. The exception is setUserId, setMobile and setHeaderUrl, which ignore
 * null so those values never become null. It carries the same fields as IndexResponse in this
 * package, so a field added to one is normally needed in the other.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CSData;

import java.util.List;
import java.util.Map;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class LoginResponse extends BaseResponse
{


    private static final long serialVersionUID = 1L;
  
    /**
     * Defaults to an empty string and setUserId never stores null, so getUserId always yields a
     * non-null string.
     */
    private String userId = "";
  
    /**
     * userName, nickName, realName, gender and point start empty, but their setters accept null,
     * so these getters can return null after such a call.
     */
    private String userName = "";
  
    private String nickName = "";
  
    private String realName = "";
  
    private String gender = "";
  
    private String mobile = "";
  
    private String headerUrl = "";
  
    private String point = "";
  
    /**
     * No default here: carId and carPlateNumber read as null until a setter runs.
     */
    private String carId;
  
    private String carPlateNumber;
  
    /**
     * Map held by reference with Integer keys and values. Both the getter and setter share the
     * caller's map instead of copying it.
     */
    private Map<Integer, Integer> messageTypeMap;
  
    private Map<Integer, Integer> messageCategoryMap;
  
    private String platformSignDays;
  
    /**
     * Empty by default, yet setImLoginState stores null when given.
     */
    private String imLoginState = "";
  
    private String soundSetting; // 消息提示音
  
    private List<CarData> cars;
  
    private String gesture;
    
    private CSData csData;  //机构信息
    
    private ShopData shop;  //绑定4S店
    
    
    /**
     * Package-private, unlike the other fields, so classes in this package can assign it directly.
     */
    Map<Integer, String> timeStampMap;
    
    public Map<Integer, String> getTimeStampMap()
    {
        return timeStampMap;
    }
    
    public void setTimeStampMap(Map<Integer, String> timeStampMap)
    {
        this.timeStampMap = timeStampMap;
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
        // A null argument is ignored. For example, after setUserId("7") a call to setUserId(null)
        // still leaves "7".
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
        // Same rule as setUserId: a null mobile keeps whatever was there, at first "".
        if(mobile != null)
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
        // Null is ignored here too, so the header URL keeps its previous or empty value.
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
        // Stores null as given, unlike the three null-guarded setters above.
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
        // Returns the stored list reference, or null if setCars was never called.
        return cars;
    }
    
    public void setCars(List<CarData> cars)
    {
        this.cars = cars;
    }
    
    public String getSoundSetting()
    {
        return soundSetting;
    }
    
    public void setSoundSetting(String soundSetting)
    {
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

    public ShopData getShop()
    {
        return shop;
    }

    public void setShop(ShopData shop)
    {
        this.shop = shop;
    }
    
    

}
