/*
 * Persists login state in the "LOGIN_DATA" SharedPreferences: member, shop, cloud and role objects
 * are Java-serialized, Base64-encoded and stored as strings, while the login flag and last login
 * name are stored directly. Ids, the shop, the cloud data and the flag are also cached in fields
 * after the first read or save. A LiveData wrapper carries LoginStatus changes to observers. init
 * must be called before getInstance, which throws otherwise.
 */
package cn.melsavan.module_login.mvp.model.catche.sp;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.melsavan.module_login.mvp.model.entity.user.MemberData;
import cn.melsavan.module_login.mvp.model.entity.user.RoleData;

import com.melsavan.commonservice.login.bean.server.CloudData;
import com.melsavan.commonservice.login.bean.shop.ShopData;

import entity.LoginLiveDataWrapper;
import entity.LoginStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LoginDataHelper {


    private static LoginDataHelper instance;
    private static SharedPreferences mSharedPreferences;
    private final String ISLOGIN = "islogin";
    private final String USER_DATA = "userData";
    private final String SHOP_DATA = "shopData";
    private final String CLOUD_DATA = "cloud_data";
    private final String RoleData = "roleData";
    private final String LastLoginName = "LastLoginName";
    /**
     * Cached ids, filled on save or on first read; an empty string means not yet known.
     */
    String currentUserId = "";
    String currentShopId = "";

    /**
     * Cache of the stored flag: -1 not yet read, 0 logged out, 1 logged in.
     */
    int isLogin = -1;

    private LoginLiveDataWrapper<LoginStatus> loginLiveData = new LoginLiveDataWrapper<>();

    private LoginDataHelper() {

    }

    public MutableLiveData<LoginStatus> getLoginLiveData() {
        return loginLiveData;
    }

    public MutableLiveData<LoginStatus> getDistinctLoginLiveData() {
        return loginLiveData.distinctUntilChanged();
    }


    public static LoginDataHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("请先调用Init 进行初始化");
        }
        return instance;
    }

    /**
     * Later calls keep the existing preferences and instance.
     */
    public static void init(Context context) {
        if (mSharedPreferences == null) {
            //获取sp对象
            mSharedPreferences = context.getApplicationContext().
                    getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE);
        }
        if (instance == null) {
            instance = new LoginDataHelper();
        }
    }

    /**
     * data must be Serializable; any exception is logged and reported as false without writing.
     * apply() writes to disk asynchronously, but reads from the same preferences see the value at
     * once.
     */
    private <T> boolean saveDeviceData(String key, T data) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(data);
            String encoded = new String(Base64.encode(byteOut.toByteArray(), Base64.DEFAULT));
            mSharedPreferences.edit().putString(key, encoded).apply();
            byteOut.close();
            objectOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null when the key is absent or deserialization fails; the cast is unchecked, so each
     * key must be read back as the type it was saved with.
     */
    private <T> T getDeviceData(String key) {
        T t = null;
        String encoded = mSharedPreferences.getString(key, null);
        if (encoded == null) {
            return null;
        }
        byte[] mobileBytes = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            t = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * The stored flag is read once; a missing flag counts as logged out.
     */
    public boolean isLogin() {
        if (isLogin == -1) {
            isLogin = mSharedPreferences.getInt(ISLOGIN, 0);
        }
        return isLogin != 0;
    }

    public void login() {
        isLogin = 1;
        mSharedPreferences.edit().putInt(ISLOGIN, isLogin).apply();
    }

    public void logOut() {
        isLogin = 0;
        mSharedPreferences.edit().putInt(ISLOGIN, isLogin).apply();
        // Only the flag changes: user, shop and role data stay stored, and observers get an empty
        // user id with the current shop id.
        LoginStatus mStatus = new LoginStatus("", getShopId());
        loginLiveData.setValue(mStatus);
    }

    public void saveUserData(MemberData user) {
        if (user != null) {
            // Keeps the cached id in step with the stored object for getCurrentUserId.
            currentUserId = user.getId();
            saveDeviceData(USER_DATA, user);
        }
    }

    /**
     * Never returns null: logged out, or nothing stored, gives a new empty MemberData.
     */
    public MemberData getCurrentUser() {
        MemberData mData = null;
        if (isLogin()) {
            mData = getLastLoginUser();
        }

        if (mData == null) {
            mData = new MemberData();
        }

        return mData;
    }

    public MemberData getLastLoginUser() {
        return getDeviceData(USER_DATA);
    }

    /**
     * Empty while logged out; otherwise the cached id, loaded from the stored member on first use.
     */
    public String getCurrentUserId() {
        String Id = "";
        if (isLogin()) {
            if (TextUtils.isEmpty(currentUserId)) {
                currentUserId = getCurrentUser().getId();
            }
            Id = currentUserId;
        }
        return Id;
    }

    ShopData mShopData = null;

    public void saveShopData(ShopData shopData) {
        if (shopData != null) {
            saveDeviceData(SHOP_DATA, shopData);
            mShopData = shopData;
            currentShopId = shopData.getId();
        }
    }

    /**
     * Reads the store once; if nothing is stored, the empty ShopData put in the cache is returned
     * on later calls until saveShopData replaces it.
     */
    public ShopData getShopData() {
        if (mShopData == null) {
            mShopData = getDeviceData(SHOP_DATA);
        }

        if (mShopData == null) {
            mShopData = new ShopData();
        }
        return mShopData;
    }


    public String getShopId() {
        if (TextUtils.isEmpty(currentShopId)) {
            currentShopId = getShopData().getId();
        }
        return currentShopId;
    }

    CloudData cloudData = null;

    /**
     * Unlike the other savers this accepts null, which is serialized and cached like any other
     * value.
     */
    public void saveCloudData(CloudData data) {
        saveDeviceData(CLOUD_DATA, data);
        cloudData = data;
    }

    public CloudData getCloudData() {
        if (cloudData == null) {
            cloudData = getDeviceData(CLOUD_DATA);
        }
        return cloudData;
    }


    public void saveRoleData(List<RoleData> roleData) {
        if (roleData != null) {
            saveDeviceData(RoleData, roleData);
        }
    }

    public List<RoleData> getRoleData() {
        // Gives an empty list, not null, when nothing is stored.
        List<RoleData> list = getDeviceData(RoleData);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void saveLastLoginName(String name) {
        if (name != null) {
            mSharedPreferences.edit().putString(LastLoginName, name).apply();
        }

    }

    public String getLastLoginName() {
        // Empty string until a name has been saved.
        return mSharedPreferences.getString(LastLoginName, "");
    }
}
