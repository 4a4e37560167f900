/*
 * Describes a login reply: LMResponse plus the chosen shop, a role list, cloud center data and
 * member data. Each value sits in a private field behind a getter and setter that pass the
 * reference through with no checks.
 */
package cn.melsavan.module_login.mvp.model.response;

import cn.melsavan.module_login.mvp.model.entity.user.MemberData;
import cn.melsavan.module_login.mvp.model.entity.user.RoleData;

import com.melsavan.commonservice.login.bean.server.CloudData;
import com.melsavan.commonservice.login.bean.shop.ShopData;

import http.LMResponse;

import java.util.List;

public class LoginResponse extends LMResponse {
    /**
     * Starts as an empty ShopData, so getShop returns an object until setShop replaces it,
     * possibly with null.
     */
    private ShopData shop = new ShopData();
    private List<RoleData> roles;
    private CloudData cloudCenter;
    private MemberData member;



    public ShopData getShop() {
        return shop;
    }

    public void setShop(ShopData shop) {
        this.shop = shop;
    }


    /**
     * Named getRole and setRole, yet they read and write the roles list.
     */
    public List<RoleData> getRole() {
        return roles;
    }
    public void setRole(List<RoleData> role) {
        this.roles = role;
    }
    public CloudData getCloudCenter() {
        return cloudCenter;
    }

    public void setCloudCenter(CloudData cloudCenter) {
        this.cloudCenter = cloudCenter;
    }
    public MemberData getMember() {
        return member;
    }

    public void setMember(MemberData member) {
        this.member = member;
    }


}
