/*
 * Returns a list of SignData together with continueSignDays as a string. The getters return the
 * stored list and string, and either may be null.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.SignData;
import java.util.List;

public class ListSignResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<SignData> datas;
    private String continueSignDays;

    public List<SignData> getDatas() {
        return datas;
    }

    public String getContinueSignDays() {
        return continueSignDays;
    }
}
