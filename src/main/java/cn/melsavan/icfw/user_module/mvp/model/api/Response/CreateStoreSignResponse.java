/*
 * Store sign-in response carrying a bean value and the consecutive sign-in days, both strings,
 * with Lombok getters and setters.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.Response;

import cn.melsavan.icfw.domain.response.BaseResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateStoreSignResponse extends BaseResponse {

    private String bean;
    // 连续签到天数
    private String shopContinueSignDays;

}
