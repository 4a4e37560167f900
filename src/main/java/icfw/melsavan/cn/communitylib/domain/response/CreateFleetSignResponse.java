/*
 * Extends BaseResponse with one string, continueSignDays, which is read through its getter and is
 * null until assigned.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class CreateFleetSignResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String continueSignDays;

    public String getContinueSignDays() {
        return continueSignDays;
    }
}
