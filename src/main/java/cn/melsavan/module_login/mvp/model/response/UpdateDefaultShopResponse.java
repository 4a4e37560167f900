/*
 * Returns the cloudCenter field through getCloud, a name that differs from the field; no setter
 * exists.
 */
package cn.melsavan.module_login.mvp.model.response;

import com.melsavan.commonservice.login.bean.server.CloudData;

import http.LMResponse;

public class UpdateDefaultShopResponse extends LMResponse{
    private CloudData cloudCenter;

    public CloudData getCloud() {
        return cloudCenter;
    }
}
