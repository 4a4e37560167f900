/*
 * Response that wraps a list of DemarcatedData entries; the list stays null until the setter runs.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class DemarcatedResponse extends BaseResponse {
    List<DemarcatedData> datas;

    public List<DemarcatedData> getDatas() {
        return datas;
    }

    public void setDatas(List<DemarcatedData> datas) {
        this.datas = datas;
    }
}
