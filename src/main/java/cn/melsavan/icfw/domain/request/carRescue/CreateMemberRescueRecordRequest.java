/*
 * Request body extending BaseUpdateInfo that wraps one member rescue record, null until set.
 */
package cn.melsavan.icfw.domain.request.carRescue;

import cn.melsavan.icfw.domain.MemberRescueRecordData;

import http.BaseUpdateInfo;

public class CreateMemberRescueRecordRequest extends BaseUpdateInfo {
    private MemberRescueRecordData record;

    public MemberRescueRecordData getRecord() {
        return record;
    }

    public void setRecord(MemberRescueRecordData record) {
        this.record = record;
    }
}
