/*
 * Store sign-in request; Lombok adds only a setter, here for the sign-in position.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.request;

import http.BaseUpdateInfo;

import lombok.Setter;

@Setter
public class CreateStoreSignRequest extends BaseUpdateInfo {
    /**
     * 签到位置
     */
    private String memberPosition;

}
