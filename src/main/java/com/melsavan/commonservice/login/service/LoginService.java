/*
 * Declares a session service, as an ARouter IProvider so other modules can obtain it by route,
 * covering the signed-in account, login state, default car, server addresses, the selected shop
 * and which business features are enabled.
 */
package com.melsavan.commonservice.login.service;

import android.arch.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.bean.shop.ShopData;

import entity.LoginStatus;

public interface LoginService extends IProvider {

    String getLastLoginName();
    boolean isLogin();
    String getDownloadUrl();

    AccountData getLastUserInfo();
    AccountData getUserInfo();

    /**
     * Login state is delivered as LiveData, so observers are notified on changes rather than
     * polling isLogin.
     */
    LiveData<LoginStatus> getDistinctLoginLiveData();
    void updateAccountData(AccountData accountData);
    String getUserId();

    void updateDefaultCarID(String carID);
    String getDefaultCarId();
    /**
     * 重置网络地址信息
     */
    void resetHttpUrl();
    String getDefaultIP();
    String getDefaultUrl();
    String getBaseUrl();
    String getCertificatesPath();
    String getQRCode();
    //获取当前选择的商店数据
    ShopData getShopData();
    String getShopId();

    /**
     * 更新商店数据
     */
    void updateDefaultShop(String  shopName, String  shopId, OnUpdateDefaultShopResult callback);
    /**
     * Callback for updateDefaultShop, reporting only success or failure as a boolean.
     */
    interface OnUpdateDefaultShopResult{
        /**
         * 更新商店数据的结果
         * @param result 是否成功
         */
        void onResult(boolean result);
    }
    void updateAdData();
    boolean isFunctionValid(int function);
}
