/*
 * Update body built on BaseUpdateInfo that carries only an apply id. It sets no method name of its
 * own.
 */
package cn.melsavan.icfw.domain.request.car;

import http.BaseUpdateInfo;

public class AgreeCarApplyInfo extends BaseUpdateInfo {

    private static final long serialVersionUID = 1L;

    private String applyId;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
