/*
 * An empty subclass: it relies only on the status fields inherited from BaseResponse.
 */
package cn.melsavan.icfw.domain.response.carMaintain;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class UpdateCarMaintainResponse extends BaseResponse {

    /**
     * 响应
     */
    private static final long serialVersionUID = 1L;

}
