/*
 * Turns login responses into stored member, cloud, shop and role data through LoginDataHelper,
 * exposes the stored account as AccountData, and builds the server URLs. The URL getters fill
 * three static strings lazily from the build flavor reported by the app component. saveCloudData
 * and resetHttpUrl rebuild these URLs and push the base URL and a certificate from the assets into
 * the HTTP config, then share the EasyHttp OkHttpClient with the socket IO client. getInstance
 * must run first, because it captures the context and initializes LoginDataHelper, whose
 * getInstance throws otherwise.
 */
package cn.melsavan.module_login.mvp.model.catche;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.module_login.mvp.model.catche.sp.LoginDataHelper;
import cn.melsavan.module_login.mvp.model.entity.user.MemberData;
import cn.melsavan.module_login.mvp.model.entity.user.RoleData;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.QueryUserInfoResponse;

import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.bean.server.CloudData;
import com.melsavan.commonservice.login.bean.shop.ShopData;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;

import entity.LoginStatus;

import io.socket.client.IO;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

public class LoginDataManager  {
    private static LoginDataManager instance;
    private static Context mContext;
    final String TEST_SERVER_DOMAIN_NAME = "www.test-server.example";
    final String SERVER_DOMAIN_NAME = "www.server.example";
    final String DEVELOP_NAME = "dev.server.example";

    final String TEST_SERVER_IP = "203.0.113.21";
    final String SERVER_IP = "203.0.113.163";

    /**
     * Cached URLs, null until first requested; being static they are shared process-wide and are
     * only replaced by the lazy init methods or resetHttpUrl.
     */
    private static String SERVER_URL;
    private static String DOWNLOAD_URL;
    private static String QR_CODE_HEAD;

    private LoginDataManager() {
    }

    /**
     * The first call also stores the holder's context and initializes LoginDataHelper, so the
     * later LoginDataHelper.getInstance() calls in this class find an instance.
     */
    public static LoginDataManager getInstance() {
        if (instance == null) {
            mContext = ContextHolder.getContext();
            LoginDataHelper.init(mContext);
            instance = new LoginDataManager();

        }
        return instance;
    }

    public AccountData getUserInfo() {
        // While logged out getCurrentUser yields an empty MemberData, so the result has unset
        // fields rather than being null.
        return conertMemberToAccount(LoginDataHelper.getInstance().getCurrentUser());
    }

    public String getShopId() {
        return LoginDataHelper.getInstance().getShopData() != null ? LoginDataHelper.getInstance().getShopData().getId() : "";
    }

    public String getBaseUrl() {
        if (SERVER_URL == null) {
            initBaseUrl();
        }
        return SERVER_URL;
    }

    public String getCertificatesPath() {
        // Chooses the certificate asset by testing the base URL for the test domain, so any other
        // host, the develop one included, gets the production file.
        return getBaseUrl().contains(TEST_SERVER_DOMAIN_NAME) ? "android_dev_ssl.pem" : "android_pro_ssl.pem";
    }

    /**
     * Prefers the domain name saved from the login response's cloud center; until one is saved,
     * flavor 0 gets the production IP and any other flavor gets the test IP.
     */
    public String getDefaultIP() {
        CloudData cloudData = LoginDataHelper.getInstance().getCloudData();
        if (cloudData != null) {
            return cloudData.getDomainName();
        } else {
            return ArmsUtils.obtainAppComponentFromContext(mContext).productFlavors() == 0 ? SERVER_IP : TEST_SERVER_IP;
        }
    }

    public String getDownloadUrl() {
        if (DOWNLOAD_URL == null) {
            initDownUrl();
        }
        return DOWNLOAD_URL;
    }

    public String getQRCode() {
        if (QR_CODE_HEAD == null) {
            initQRCode();
        }
        return QR_CODE_HEAD;
    }


    public String getDefaultUrl() {
        // Flavor 0 maps to the production domain, 1 to the test domain and 2 to the develop
        // domain; any other value gives an empty host, leaving only scheme plus path in the URLs.
        switch (ArmsUtils.obtainAppComponentFromContext(mContext).productFlavors()) {
            case 0:
                return SERVER_DOMAIN_NAME;
            case 1:
                return TEST_SERVER_DOMAIN_NAME;
            case 2:
                return DEVELOP_NAME;
            default:
                return "";
        }
    }

    private void initQRCode() {
        QR_CODE_HEAD = HTTP() + getDefaultUrl() + "/index.html";
    }

    private void initDownUrl() {
        DOWNLOAD_URL = HTTP() + getDefaultUrl();
    }

    private void initBaseUrl() {
        SERVER_URL = HTTP() + getDefaultUrl() + "/rest/";
    }

    /**
     * Rebuilds all three URLs before touching the HTTP config, because getCertificatesPath and
     * getBaseUrl below read SERVER_URL.
     */
    public void resetHttpUrl() {
        initQRCode();
        initDownUrl();
        initBaseUrl();

        try {
            // If the certificate asset cannot be opened, the IOException also skips setBaseUrl, so
            // the HTTP config keeps its previous base URL.
            ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().getHttpConfig().setCertificates(mContext.getAssets().open(getCertificatesPath()));
            ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().getHttpConfig().setBaseUrl(getBaseUrl());

        } catch (IOException e) {
            e.printStackTrace();
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().getHttpConfig();

        OkHttpClient okHttpClient = EasyHttp.getOkHttpClient();

        // Hands the EasyHttp client to the socket IO library so its websocket and HTTP calls use
        // the same OkHttp setup.
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
        IO.setDefaultOkHttpCallFactory(okHttpClient);

    }

    public LiveData<LoginStatus> getDistinctLoginLiveData() {
        return LoginDataHelper.getInstance().getDistinctLoginLiveData();
    }


    /**
     * Saves each part that is present in the response and then posts a LoginStatus with user id,
     * shop id and source; absent parts leave earlier stored values untouched and give empty ids in
     * the status.
     */
    public void logIn(LoginResponse user, int source) {
        if (user != null) {
            // The flag is set only for a member with a non-empty id; a response without one still
            // saves shop, cloud and role data.
            if (user.getMember() != null && !TextUtils.isEmpty(user.getMember().getId())) {
                LoginDataHelper.getInstance().login();
            }
            MemberData memberData = null;
            if (user.getMember() != null) {

                memberData = user.getMember();
                // Read after login() has set the flag, so this returns the stored member when one
                // exists rather than an empty one.
                MemberData previousUser = LoginDataHelper.getInstance().getCurrentUser();
                if (!TextUtils.isEmpty(previousUser.getId()) && !TextUtils.isEmpty(user.getMember().getId())) {
                    // When the same member signs in again, the locally chosen default car is
                    // carried over, since the response member replaces the stored one.
                    if (previousUser.getId().equals(user.getMember().getId())) {
                        memberData.setDefaultCar(previousUser.getDefaultCar());
                    }
                }
                LoginDataHelper.getInstance().saveUserData(memberData);

            }

            if (user.getCloudCenter() != null) {
                saveCloudData(user.getCloudCenter());
            }


            ShopData shop = user.getShop();
            if (shop != null) {
                saveShopData(shop);
            }

            if (user.getRole() != null) {
                LoginDataHelper.getInstance().saveRoleData(user.getRole());

            }

            String userId = memberData != null ? memberData.getId() : "";
            String shopId = shop != null ? shop.getId() : "";

            // MutableLiveData.setValue requires the main thread, so logIn must be called there.
            LoginDataHelper.getInstance().getLoginLiveData().setValue(new LoginStatus(userId, shopId, source));

        }
    }

    public void logout() {
        LoginDataHelper.getInstance().logOut();
    }

    /**
     * Null is ignored; the URLs are rebuilt only when nothing was saved before or the domain name
     * differs from the saved one.
     */
    public void saveCloudData(CloudData cloudData) {
        if (cloudData != null) {
            CloudData savedCloudData = LoginDataHelper.getInstance().getCloudData();
            boolean isChanged = true;
            if (savedCloudData != null) {
                isChanged = !savedCloudData.getDomainName().equals(cloudData.getDomainName());
            } else {
                isChanged = true;
            }

            LoginDataHelper.getInstance().saveCloudData(cloudData);

            if (isChanged) {
                resetHttpUrl();
            }
        }
    }

    public void saveShopData(ShopData shopData) {
        LoginDataHelper.getInstance().saveShopData(shopData);
    }

    public String getUserId() {
        return LoginDataHelper.getInstance().getCurrentUserId();
    }

    public boolean isLogin() {
        return LoginDataHelper.getInstance().isLogin();
    }

    public String getDefaultCarId() {
        return LoginDataHelper.getInstance().getCurrentUser().getDefaultCar();
    }

    /**
     * Overwrites gender, head, mobile and name, but keeps the stored default car when the new one
     * is empty; while logged out these land on a fresh MemberData that is then saved as the user
     * data.
     */
    public void updateAccountData(AccountData data) {
        MemberData mData = LoginDataHelper.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(data.getDefaultCarId())) {
            mData.setDefaultCar(data.getDefaultCarId());
        }
        mData.setGender(data.getGender());
        mData.setHead(data.getHeadUrl());
        mData.setMobile(data.getMobile());
        mData.setName(data.getRealName());
        LoginDataHelper.getInstance().saveUserData(mData);

    }

    /**
     * Same merge as the AccountData overload, fed from a user-info query response.
     */
    public void updateAccountData(QueryUserInfoResponse response) {
        MemberData mData = LoginDataHelper.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(response.getDefaultCarId())) {
            mData.setDefaultCar(response.getDefaultCarId());
        }
        mData.setGender(response.getGender());
        mData.setHead(response.getHeaderUrl());
        mData.setMobile(response.getUserMobile());
        mData.setName(response.getRealName());
        LoginDataHelper.getInstance().saveUserData(mData);

    }

    /**
     * A null id is ignored, while an empty string is stored as given.
     */
    public void updateDefaultCarID(String carId) {
        if (carId != null) {
            MemberData data = LoginDataHelper.getInstance().getCurrentUser();
            data.setDefaultCar(carId);
            LoginDataHelper.getInstance().saveUserData(data);
        }
    }


    public ShopData getShopData() {
        return LoginDataHelper.getInstance().getShopData();
    }


    /**
     * Reads the stored member without checking the login flag, so the previous account is still
     * available after logout; with nothing stored it converts an empty MemberData.
     */
    public AccountData getLastUser() {
        MemberData memberData = LoginDataHelper.getInstance().getLastLoginUser();
        if (memberData == null) {
            memberData = new MemberData();
        }
        return conertMemberToAccount(memberData);
    }

    /**
     * The role list is turned into a JSON string with the app's Gson only while logged in;
     * otherwise the role stays unset.
     */
    private AccountData conertMemberToAccount(MemberData memberData) {
        AccountData data = new AccountData();
        data.setUserId(memberData.getId());
        data.setUserUuid(memberData.getUuid());
        data.setUserImid(memberData.getImid());
        data.setNickname(memberData.getNickname());
        data.setRealName(memberData.getName());
        data.setUserName(memberData.getUserName());
        data.setHeadUrl(memberData.getHead());
        data.setGender(memberData.getGender());
        data.setDefaultCarId(getDefaultCarId());
        data.setMobile(memberData.getMobile());

        if (LoginDataHelper.getInstance().isLogin()) {
            List<RoleData> roleData = LoginDataHelper.getInstance().getRoleData();
            Gson gson = ArmsUtils.obtainAppComponentFromContext(mContext).gson();
            String roleStr = gson.toJson(roleData);
            data.setRole(roleStr);
        }

        return data;
    }

    public void saveLastLoginName(String username) {
        LoginDataHelper.getInstance().saveLastLoginName(username);
    }

    public String HTTP() {
        // Only flavor 2 uses plain http; every other value gets https.
        if (ArmsUtils.obtainAppComponentFromContext(mContext).productFlavors() == 2) {
            return "http://";
        } else {
            return "https://";
        }


    }

    public String getLastLoginName() {
        return LoginDataHelper.getInstance().getLastLoginName();
    }
}
