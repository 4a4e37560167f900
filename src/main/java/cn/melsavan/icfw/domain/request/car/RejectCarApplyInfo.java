/*
 * Request body extending BaseUpdateInfo that carries the id of the car application being rejected.
 */
package cn.melsavan.icfw.domain.request.car;

import http.BaseUpdateInfo;

public class RejectCarApplyInfo extends BaseUpdateInfo {
    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
