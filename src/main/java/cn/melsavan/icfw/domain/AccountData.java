/*
 * Keeps the signed-in account's profile, unread counts, role, customer-service data and shop data
 * in memory, and mirrors each value into the private "currentUserData" preferences file. Setters
 * write the key with a synchronous commit and update the field. Getters return the cached field,
 * but reread the key when the field is empty, when the stored log-out flag is set, or when the
 * role is Vistor. The private readers return a default ("", 0 or false) for the Vistor role, so
 * every stored read depends on getRoleType, which is decoded from a stored ordinal. Integer
 * counters use -1 to mean not yet read.
 */
package cn.melsavan.icfw.domain;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.role.RoleManager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AccountData{

	/**
	 * Empty start values make the first getter call load the stored value. A non-empty cached
	 * value is then reused while the account is signed in and not a Vistor.
	 */
	private String userId = "";
	private String userName = "";
	private String userPwd = "";
	private String nickName = "";
	private String realName = "";
	private String headerUrl = "";
	private String defaultCarId = "";
	private String carPlateNumber = "";
	private String jifen = "";
	private String mobile = "";
	private String signDayNum = "";
	private boolean gestureLockFlag = false;
	private String gender = "";
	private String userUuid = "";
	private String userImid = "";
	private String role = "";
	/**
	 * PreferredEquipment and rank live only in memory: their accessors touch no preference key, so
	 * each new instance starts them as null.
	 */
	private String PreferredEquipment;

	private String rank;

	private List<CarData> cars;
	/**
	 * -1 marks a counter not yet read; the stored default is 0, so a fresh file reports 0 after
	 * the first get.
	 */
	private int carMessagNo = -1;
	private int serviceMessageNo = -1;
	private int systemMessageNo = -1;
	private int carTeamMsgNum = -1;

	/**
	 * These six start as "0", which is non-empty. Their getters therefore return "0" without
	 * reading the stored key unless the log-out flag is set or the role is Vistor. While signed
	 * in, a value saved by an earlier instance is not seen by a new one until its setter runs.
	 */
	private String groupType = "0";
	private String trackInfo = "0";
	private String locationInfo = "0";
	private String fenceInfo = "0";
	private String carSituation = "0";
	private String driveInfo = "0";

	/**
	 * One editor is created per instance and reused. Every save helper commits it at once, so each
	 * write reaches the file before the call returns.
	 */
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private CSData csData;

	private int newFriendMsgNum = -1;
	private int newGroupMsgNum = -1;
	private int newSpaceMsgNum = -1;

	/**
	 * Only a mirror of the stored flag: isLogOut overwrites it from preferences on each call.
	 */
	private boolean isLogOut = false;
	private ShopData spData;
	// 手势密码
	private String gestureLock;

	/**
	 * Needed by setSpData, which hands it to ShopIdUtils together with the shop path.
	 */
	Context mContext;

	public AccountData(Context context) {
		this.mContext = context;
		// MODE_PRIVATE limits the file to this app. All keys in this class share this one file,
		// which clearData empties.
		mPref = context.getSharedPreferences("currentUserData", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	public int getServiceMessageNo() {
		// The store is read only while the counter is still -1, and every counter getter below
		// follows the same pattern. For a Vistor role the reader returns 0, which is then cached,
		// so a later role change does not trigger another read.
		if (serviceMessageNo == -1) {
			serviceMessageNo = getIntValueFromLocal("serviceMessageNo");
		}
		return serviceMessageNo;
	}

	public void setServiceMessageNo(int serviceMessageNo) {
		// A Vistor still writes here, because the save helpers check only the editor, not the
		// role.
		saveIntDataToLocal("serviceMessageNo", serviceMessageNo);
		this.serviceMessageNo = serviceMessageNo;
	}

	public int getSystemMessageNo() {
		if (systemMessageNo == -1) {
			systemMessageNo = getIntValueFromLocal("systemMessageNo");
		}
		return systemMessageNo;
	}

	public void setSystemMessageNo(int systemMessageNo) {
		saveIntDataToLocal("systemMessageNo", systemMessageNo);
		this.systemMessageNo = systemMessageNo;
	}

	private void saveStringDataToLocal(String key, String value) {
		// A null editor makes the save a silent no-op. commit writes synchronously, and its
		// boolean result is ignored.
		if (this.mEditor != null) {
			this.mEditor.putString(key, value);
			this.mEditor.commit();
		}
	}

	private String getStringValueFromLocal(String key) {
		String ret = "";
		// A Vistor role yields "" whatever is stored. getRoleType may itself read the store on
		// first use.
		if (this.mPref != null && RoleManager.ROLE_ENUM.Vistor != getRoleType()) {
			ret = this.mPref.getString(key, "");
		}
		return ret;
	}

	private void saveIntDataToLocal(String key, int value) {
		if (this.mEditor != null) {
			this.mEditor.putInt(key, value);
			this.mEditor.commit();
		}
	}

	private int getIntValueFromLocal(String key) {
		// Follows the string reader's rule: 0 for a Vistor, or when the key is missing.
		int ret = 0;
		if (this.mPref != null && RoleManager.ROLE_ENUM.Vistor != getRoleType()) {
			ret = this.mPref.getInt(key, 0);
		}
		return ret;
	}


	private void saveBooleanDataToLocal(String key, Boolean value) {
		if (this.mEditor != null) {
			this.mEditor.putBoolean(key, value);
			this.mEditor.commit();
		}
	}

	private boolean getBooleanValueFromLocal(String key) {
		boolean ret = false;
		if (this.mPref != null && RoleManager.ROLE_ENUM.Vistor != getRoleType()) {
			ret = this.mPref.getBoolean(key, false);
		}
		return ret;
	}



	public String getUserId() {
		// Rereads when the cache is null or empty, when the stored log-out flag is true, or when
		// the role is Vistor; in the Vistor case the result is "" on every call. The same guard
		// serves every string getter below. A call with a valid cached value still reads the
		// log-out flag from the store.
		if (userId == null || userId.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			userId = getStringValueFromLocal("userId");
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		saveStringDataToLocal("userId", userId);
	}

	public String getUserUuid() {
		if (userUuid == null || userUuid.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			userUuid = getStringValueFromLocal("userUuid");
		}
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
		saveStringDataToLocal("userUuid", userUuid);
	}

	public String getUserImid() {
		if (userImid == null || userImid.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			userImid = getStringValueFromLocal("userImid");
		}
		return userImid;
	}

	public void setUserImid(String userImid) {
		this.userImid = userImid;
		saveStringDataToLocal("userImid", userImid);
	}

	public String getRole() {
		if (role == null || role.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			role = getStringValueFromLocal("role");
		}
		return role;
	}

	public void setRole(String role) {
		this.role = role;
		saveStringDataToLocal("role", role);
	}

	public String getUserName() {
		if (userName == null || userName.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			userName = getStringValueFromLocal("userName");
		}
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		saveStringDataToLocal("userName", userName);
	}

	public String getUserPwd() {
		// setUserPwd removes the "userPwd" key, so after it has run this fallback yields "". The
		// in-memory value is then the only copy, and a log-out or Vistor role replaces it with "".
		if(userPwd == null || userPwd.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()){
			userPwd = getStringValueFromLocal("userPwd");
		}
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		// The preferences keep no password in plain text: the one an earlier sign-in left is removed.
		this.mEditor.remove("userPwd").commit();
		// The password is held only by this object, so a new AccountData on the same file starts
		// without it.
		this.userPwd = userPwd;
	}

	public String getNickName() {
		if (nickName == null || nickName.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			nickName = getStringValueFromLocal("nickName");
		}
		return nickName;
	}

	public void setNickName(String nickName) {
		saveStringDataToLocal("nickName", nickName);
		this.nickName = nickName;
	}

	public String getRealName() {
		if (realName == null || realName.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			realName = getStringValueFromLocal("realName");
		}
		return realName;
	}

	public void setRealName(String realName) {
		saveStringDataToLocal("realName", realName);
		this.realName = realName;
	}

	public String getHeaderUrl() {
		if (headerUrl == null || headerUrl.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			headerUrl = getStringValueFromLocal("headerUrl");
		}
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		saveStringDataToLocal("headerUrl", headerUrl);
		this.headerUrl = headerUrl;
	}

	public String getDefaultCarId() {
		if (defaultCarId == null || defaultCarId.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			defaultCarId = getStringValueFromLocal("defaultCarId");
		}
		return defaultCarId;
	}

	public void setDefaultCarId(String defaultCarId) {
		saveStringDataToLocal("defaultCarId", defaultCarId);
		this.defaultCarId = defaultCarId;
	}

	public String getCarPlateNumber() {
		if (carPlateNumber == null || carPlateNumber.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			carPlateNumber = getStringValueFromLocal("carPlateNumber");
		}
		return carPlateNumber;
	}

	public void setCarPlateNumber(String carPlateNumber) {
		saveStringDataToLocal("carPlateNumber", carPlateNumber);
		this.carPlateNumber = carPlateNumber;
	}

	public String getJifen() {
		if (jifen == null || jifen.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			jifen = getStringValueFromLocal("jifen");
		}
		return jifen;
	}

	public void setJifen(String jifen) {
		saveStringDataToLocal("jifen", jifen);
		this.jifen = jifen;
	}

	public String getMobile() {
		if (mobile == null || mobile.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			mobile = getStringValueFromLocal("mobile");
		}
		return mobile;
	}

	public void setMobile(String mobile) {
		saveStringDataToLocal("mobile", mobile);
		this.mobile = mobile;
	}

	public String getSignDayNum() {
		if (signDayNum == null || signDayNum.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			signDayNum = getStringValueFromLocal("signDayNum");
		}
		return signDayNum;
	}

	public void setSignDayNum(String signDayNum) {
		saveStringDataToLocal("signDayNum", signDayNum);
		this.signDayNum = signDayNum;
	}

	private String signInState = "";

	public void setSignInState(String signInState) {
		saveStringDataToLocal("signInState", signInState);
		this.signInState = signInState;
	}

	public List<CarData> getCars() {
		if (cars == null) {
			// An absent key gives Gson "", which it parses to null, so cars stays null and the
			// next call reads again. Malformed JSON is logged and also leaves null.
			String json = getStringValueFromLocal("cars");
			try {
				// The anonymous TypeToken subclass keeps the generic type, so Gson builds CarData
				// elements rather than plain maps.
				cars = ProjectionApplication.getGson().fromJson(json, new TypeToken<List<CarData>>(){}.getType());
			}catch (JsonSyntaxException e){
				e.printStackTrace();
				cars = null;
			}

		}
		return cars;
	}

	public void setCars(List<CarData> cars) {
		// A null list is written as "null", which getCars later parses back to null.
		String json = ProjectionApplication.getGson().toJson(cars);
		saveStringDataToLocal("cars", json);
		this.cars = cars;
	}

	public int getCarTeamMsgNum() {
		if (carTeamMsgNum == -1) {
			carTeamMsgNum = getIntValueFromLocal("carTeamMsgNum");
		}
		return carTeamMsgNum;
	}

	public void setCarTeamMsgNum(int carTeamMsgNum) {
		saveIntDataToLocal("carTeamMsgNum", carTeamMsgNum);
		this.carTeamMsgNum = carTeamMsgNum;
	}

	public CSData getCsData() {
		// Built only once. Missing keys give a CSData whose four fields are "", not a null result.
		if (csData == null) {
			csData = new CSData();
			csData.setId(getStringValueFromLocal("csData_id"));
			csData.setToId(getStringValueFromLocal("csData_to_id"));
			csData.setAppKey(getStringValueFromLocal("csData_appkey"));
			csData.setTenantId(getStringValueFromLocal("csData_tenant_id"));
		}
		return csData;
	}

	public void setCsData(CSData csData) {
		// A null argument leaves the stored keys untouched while clearing the field, so the next
		// getCsData rebuilds the old values from the store.
		if (csData != null) {
			saveStringDataToLocal("csData_id", csData.getId());
			saveStringDataToLocal("csData_to_id", csData.getToId());
			saveStringDataToLocal("csData_appkey", csData.getAppKey());
			saveStringDataToLocal("csData_tenant_id", csData.getTenantId());
		}
		this.csData = csData;
	}

	public String getGroupType() {
		if (groupType == null || groupType.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			groupType = getStringValueFromLocal("groupType");
		}
		return groupType;
	}

	public void setGroupType(String groupType) {
		saveStringDataToLocal("groupType", groupType);
		this.groupType = groupType;
	}

	public String getTrackInfo() {
		if (trackInfo == null || trackInfo.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			trackInfo = getStringValueFromLocal("trackInfo");
		}
		return trackInfo;
	}

	public void setTrackInfo(String trackInfo) {
		saveStringDataToLocal("trackInfo", trackInfo);
		this.trackInfo = trackInfo;
	}

	public String getLocationInfo() {
		if (locationInfo == null || locationInfo.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			locationInfo = getStringValueFromLocal("locationInfo");
		}
		return locationInfo;
	}

	public void setLocationInfo(String locationInfo) {
		saveStringDataToLocal("locationInfo", locationInfo);
		this.locationInfo = locationInfo;
	}

	public String getFenceInfo() {
		if (fenceInfo == null || fenceInfo.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			fenceInfo = getStringValueFromLocal("fenceInfo");
		}
		return fenceInfo;
	}

	public void setFenceInfo(String fenceInfo) {
		saveStringDataToLocal("fenceInfo", fenceInfo);
		this.fenceInfo = fenceInfo;
	}

	public String getCarSituation() {
		if (carSituation == null || carSituation.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			carSituation = getStringValueFromLocal("carSituation");
		}
		return carSituation;
	}

	public void setCarSituation(String carSituation) {
		saveStringDataToLocal("carSituation", carSituation);
		this.carSituation = carSituation;
	}

	public String getDriveInfo() {
		if (driveInfo == null || driveInfo.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			driveInfo = getStringValueFromLocal("driveInfo");
		}
		return driveInfo;
	}

	public void setDriveInfo(String driveInfo) {
		saveStringDataToLocal("driveInfo", driveInfo);
		this.driveInfo = driveInfo;
	}

	public int getNewFriendMsgNum() {
		if (newFriendMsgNum == -1) {
			newFriendMsgNum = getIntValueFromLocal("newFriendMsgNum");
		}
		return newFriendMsgNum;
	}

	public void setNewFriendMsgNum(int newFriendMsgNum) {
		saveIntDataToLocal("newFriendMsgNum", newFriendMsgNum);
		this.newFriendMsgNum = newFriendMsgNum;
	}

	public int getNewGroupMsgNum() {
		if (newGroupMsgNum == -1) {
			newGroupMsgNum = getIntValueFromLocal("newGroupMsgNum");
		}
		return newGroupMsgNum;
	}
	public void setNewGroupMsgNum(int newGroupMsgNum) {
		saveIntDataToLocal("newGroupMsgNum", newGroupMsgNum);
		this.newGroupMsgNum = newGroupMsgNum;
	}

	public int getNewSpaceMessageNum() {
		if (newSpaceMsgNum == -1) {
			newSpaceMsgNum = getIntValueFromLocal("newSpaceMsgNum");
		}
		return newSpaceMsgNum;
	}
	public void setNewSpaceMessageNum(int newSpaceMsgNum) {
		saveIntDataToLocal("newSpaceMsgNum", newSpaceMsgNum);
		this.newSpaceMsgNum = newSpaceMsgNum;
	}

	RoleManager.ROLE_ENUM roleType;
	public RoleManager.ROLE_ENUM getRoleType() {
		if (roleType == null) {
			if (mPref != null) {
				// Reads the store directly rather than through getIntValueFromLocal, because that
				// reader calls getRoleType itself. With no key, the default 0 picks the first
				// constant; for example, a stored 2 selects values()[2]. An index with no matching
				// constant leaves roleType null, so the lookup repeats on the next call.
				int index = mPref.getInt("roleType", 0);
				for (RoleManager.ROLE_ENUM candidate : RoleManager.ROLE_ENUM.values()) {
					if (candidate.ordinal() == index) {
						roleType = candidate;
						break;
					}
				}
			}
		}
		return roleType;
	}

	public void setRoleType(RoleManager.ROLE_ENUM role) {
		// Null is not saved: the old ordinal stays, so after a null set the next getRoleType reads
		// the previous role back.
		if (role != null) {
			// Stored by ordinal, so reordering the enum constants changes which role an existing
			// file maps to.
			saveIntDataToLocal("roleType", role.ordinal());
		}
		this.roleType = role;
	}

	public boolean isLogOut() {
		// Reads the store on every call, so a flag written by another instance using the same
		// preferences file is seen at once.
		isLogOut = getBooleanValueFromLocal("isLogOut");
		return isLogOut;
	}
	public void setLogOut(boolean isLogOut) {
		this.isLogOut = isLogOut;
		saveBooleanDataToLocal("isLogOut", isLogOut);
	}

	public void clearData() {
		// Removes every key, including roleType and isLogOut. Fields already cached here keep
		// their values, and getters whose cache is non-empty keep returning them.
		mEditor.clear().commit();
	}

	public ShopData getSpData() {
		// Built only once from the five spData_ keys. The path is not among them, so the rebuilt
		// ShopData carries no path.
		if (spData == null) {
			spData = new ShopData();
			spData.setId(getStringValueFromLocal("spData_id"));
			spData.setMobile(getStringValueFromLocal("spData_mobile"));
			spData.setName(getStringValueFromLocal("spData_name"));
			spData.setLatitude(getStringValueFromLocal("spData_latitude"));
			spData.setLongitude(getStringValueFromLocal("spData_longitude"));
		}
		return spData;
	}

	public void setSpData(ShopData spData) {
		if (spData != null) {
			saveStringDataToLocal("spData_id", spData.getId());
			saveStringDataToLocal("spData_mobile", spData.getMobile());
			saveStringDataToLocal("spData_name", spData.getName());
			saveStringDataToLocal("spData_latitude", spData.getLatitude());
			saveStringDataToLocal("spData_longitude", spData.getLongitude());
			// The path goes to ShopIdUtils, not to this file, and only when it is non-empty.
			if (!spData.getPath().isEmpty()) {
				ShopIdUtils.putShopPath(mContext, spData.getPath());
			}
		}
		this.spData = spData;
	}

	/**
	 * Keeps the shop of a login or store reply: its fields are copied into a ShopData and saved.
	 */
	public void setSpData(com.melsavan.commonservice.login.bean.shop.ShopData shop) {
		// Copies six fields, path included, into the local ShopData type. A null shop passes null
		// on, which clears the field but keeps the stored keys.
		ShopData data = null;
		if (shop != null) {
			data = new ShopData();
			data.setId(shop.getId());
			data.setMobile(shop.getMobile());
			data.setName(shop.getName());
			data.setLatitude(shop.getLatitude());
			data.setLongitude(shop.getLongitude());
			data.setPath(shop.getPath());
		}
		setSpData(data);
	}

	/**
	 * 获取手势密码
	 */
	public String getGestureLock() {
		// Follows the string-getter guard; the value is stored under "gestureLock_key".
		if (gestureLock == null || gestureLock.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()) {
			gestureLock = getStringValueFromLocal("gestureLock_key");
		}
		return gestureLock;
	}

	/**
	 * 设置手势密码
	 * @param gestureLock
	 */
	public void setGestureLock(String gestureLock) {
		saveStringDataToLocal("gestureLock_key", gestureLock);
		this.gestureLock = gestureLock;
	}

	/**
	 * 获取手势密码的开关状态
	 * @return boolean
	 */
	public Boolean getGestureLockFlag() {
		// Only a false flag triggers a reread. Once true, the flag is kept in memory until a
		// setter changes it, even if the stored flag is later cleared.
		if (!gestureLockFlag) {
			gestureLockFlag = getBooleanValueFromLocal("gestureLock_flag");
		}
		return gestureLockFlag;
	}

	/**
	 * 设置手势密码的开关状态
	 * @param gestureLockFlag
	 */
	public void setGestureLockFlag(boolean gestureLockFlag) {
	    saveBooleanDataToLocal("gestureLock_flag", gestureLockFlag);
        this.gestureLockFlag = gestureLockFlag;
	}

	public void updateGestureLockAndFlag(String locks, Boolean flag) {
		// Both values go into one commit, so the stored key and flag change together. The fields
		// are updated only when the editor exists, which keeps them matching what was stored.
		if (mEditor != null) {
			this.mEditor.putString("gestureLock_key", locks);
			this.mEditor.putBoolean("gestureLock_flag", flag);
			this.mEditor.commit();
			gestureLockFlag = flag;
			gestureLock = locks;
		}
	}

	public int getCarMessagNo() {
		if (carMessagNo == -1) {
			carMessagNo = getIntValueFromLocal("carMessagNo");
		}
		return carMessagNo;
	}

	public void setCarMessagNo(int carMessagNo) {
		saveIntDataToLocal("carMessagNo", carMessagNo);
		this.carMessagNo = carMessagNo;
	}

	public String getGender() {
		if(gender == null || gender.isEmpty() || isLogOut() || RoleManager.ROLE_ENUM.Vistor == getRoleType()){
			gender = getStringValueFromLocal("gender");
		}
		return gender;
	}

	public void setGender(String gender) {
		saveStringDataToLocal("gender", gender);
		this.gender = gender;
	}

	public String getPreferredEquipment() {
		return PreferredEquipment;
	}

	public void setPreferredEquipment(String preferredEquipment) {
		PreferredEquipment = preferredEquipment;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
