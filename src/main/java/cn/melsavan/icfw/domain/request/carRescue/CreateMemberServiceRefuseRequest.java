/*
 * Request body extending BaseUpdateInfo that wraps one service refusal record, null until set. It
 * declares a fixed serialVersionUID of 1L.
 */
package cn.melsavan.icfw.domain.request.carRescue;

import cn.melsavan.icfw.domain.MemberServiceRefuseData;

import http.BaseUpdateInfo;

public class CreateMemberServiceRefuseRequest extends BaseUpdateInfo {
    private static final long serialVersionUID = 1L;
    private MemberServiceRefuseData refuse;

    public MemberServiceRefuseData getRefuse() {
        return refuse;
    }

    public void setRefuse(MemberServiceRefuseData refuse) {
        this.refuse = refuse;
    }
}
