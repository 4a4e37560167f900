/*
 * Login result payload with the user's identity, bound car, settings, admin and shop data, and two
 * Integer-to-Integer maps keyed by message type and category. userId, mobile and headerUrl start
 * as empty strings and their setters ignore null, so through these setters their getters never
 * return null. Other fields either start null or accept null from their setters.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CSData;
import cn.melsavan.module_login.mvp.model.entity.user.MemberData;
import com.melsavan.commonservice.login.bean.server.CloudData;

import java.util.List;
import java.util.Map;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

/**
 * 快速登录响应
 */
public class QuickLoginResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * 用户号
	 */
	private String userId = "";
	/**
	 * 绑定的车辆的ID
	 */
	private String carId;
    /**
	 * 绑定的车辆的车牌号
	 */
	private String carPlateNumber;
	/**
	 * 用户的手机号
	 */
	private String mobile = "";
	/**
	 * 只返回图片文件名
	 */
	private String headerUrl = "";
	/**
	 * 用户的昵称
	 */
	private String nickName = "";
	/**
	 * 用户的用户名
	 */
	private String userName = "";
	/**
	 * 用户积分
	 */
	private String point = "";
	/**
	 * 平台签到天数
	 */
	private String platformSignDays;
	/**
	 * TG手势密码
	 */
	private String gesture;
	/**
	 * 是否环信注册登录：1是 0否
	 */
	private String imLoginState = "";
	/**
	 * 用户已绑定车辆列表
	 */
	private List<CarData> cars;
	/**
	 * 优先信息类型声音设置：1 开启 0无
	 */
	private String soundSetting;
	/**
	 * 用户管理员信息
	 */
	private CSData csData;
	/**
	 * 默认维修门店
	 */
	private ShopData shop;
	/**
	 * value=0：关闭优先信息设备  1：开启优先信息设备
	 */
	private String priorityTerminal;
	/**
	 * These two have getters but no setters, and nothing in this class assigns them, so through
	 * this class's own methods they stay null.
	 */
	private MemberData member;
	private CloudData cloudCenter;
	/**
	 * key=1 出行信息
	 * key=2 我的车辆
	 * key=3 关爱爱车
	 * key=4 服务状况：
	 * 0：首页
	 * 1：我的车店
	 * 2：保险
	 * 3：我要维权
	 * 4：车辆监管
	 * 5：个人资料
	 * 6：管理员身份时查询消息
	 * 7：管理员身份时维修信息
	 * 8：管理员身份时救援记录
	 * 9:管理员身份时理赔记录
	 */
	private Map<Integer, Integer> messageTypeMap;
	/**
	 * 优先信息开启类型
	 * 10：紧急服务呼叫
	 * 11:优先信息终端车辆断开提醒
	 * 12：安全防控
	 * 13：车辆年审
	 * 14：车辆状态
	 * 15：年审
	 * 16：摩托车违阵
	 * 17：养车
	 * 18:关爱爱车-驾驶详情
	 */
	private Map<Integer, Integer> messageCategoryMap;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// The null guard keeps the empty-string default: setUserId(null) leaves userId as "" or as
		// its earlier value, so callers can compare it without a null check.
		if (userId != null) {
			this.userId = userId;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		// Same guard as setUserId, so a null mobile leaves the earlier value in place.
		if (mobile != null) {
			this.mobile = mobile;
		}
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		// Null is ignored here too, so headerUrl keeps its prior value, starting from "".
		if (headerUrl != null) {
			this.headerUrl = headerUrl;
		}
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		// Unlike setUserId there is no null guard: setNickName(null) replaces the "" default with
		// null, so getNickName may return null. The same holds for point, userName and
		// imLoginState.
		this.nickName = nickName;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }
    
    /**
     * Returns the stored map itself, or null if it was never set. Looking up a missing key gives a
     * null Integer, which throws if it is unboxed to int.
     */
    public Map<Integer, Integer> getMessageTypeMap() {
        return messageTypeMap;
    }

    public void setMessageTypeMap(Map<Integer, Integer> messageTypeMap) {
        this.messageTypeMap = messageTypeMap;
    }
    
    public String getPlatformSignDays() {
        return platformSignDays;
    }

    public void setPlatformSignDays(String platformSignDays) {
        this.platformSignDays = platformSignDays;
    }
    
	public String getImLoginState() {
		return imLoginState;
	}

	public void setImLoginState(String imLoginState) {
		this.imLoginState = imLoginState;
	}

	/**
	 * cars has no empty default, unlike the lists in QueryUserCarStateListResponse, so it stays
	 * null until set.
	 */
	public List<CarData> getCars() {
		return cars;
	}

	public void setCars(List<CarData> cars) {
		this.cars = cars;
	}

	public String getSoundSetting() {
		return soundSetting;
	}

	public void setSoundSetting(String soundSetting) {
		this.soundSetting = soundSetting;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public CSData getCsData() {
		return csData;
	}

	public void setCsData(CSData csData) {
		this.csData = csData;
	}

	public ShopData getShop() {
		return shop;
	}

	public void setShop(ShopData shop) {
		this.shop = shop;
	}

	public String getGesture() {
		return gesture;
	}

	public void setGesture(String gesture) {
		this.gesture = gesture;
	}

    /**
     * Same behaviour as getMessageTypeMap: the map is shared by reference and is null until set.
     */
    public Map<Integer, Integer> getMessageCategoryMap() {
        return messageCategoryMap;
    }

    public void setMessageCategoryMap(Map<Integer, Integer> messageCategoryMap) {
        this.messageCategoryMap = messageCategoryMap;
    }

    public String getPriorityTerminal() {
        return priorityTerminal;
    }

    public void setPriorityTerminal(String priorityTerminal) {
        this.priorityTerminal = priorityTerminal;
    }

    public MemberData getMember() {
        return member;
    }

    public CloudData getCloudCenter() {
        return cloudCenter;
    }
}
