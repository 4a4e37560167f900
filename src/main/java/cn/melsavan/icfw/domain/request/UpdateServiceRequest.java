/*
 * Request body extending BaseUpdateInfo that carries the member's service entries as a list.
 */
package cn.melsavan.icfw.domain.request;

import http.BaseUpdateInfo;

import java.util.List;

import cn.melsavan.icfw.domain.MemberFunctionData;

/**
 * 修改服务信息的请求
 */

public class UpdateServiceRequest extends BaseUpdateInfo {

    List<MemberFunctionData> memberServices;

    public List<MemberFunctionData> getMemberServices() {
        return memberServices;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * the request.
     */
    public void setMemberServices(List<MemberFunctionData> memberServices) {
        this.memberServices = memberServices;
    }
}
