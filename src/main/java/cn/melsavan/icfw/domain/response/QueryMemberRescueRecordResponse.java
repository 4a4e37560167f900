/*
 * Response with one MemberRescueRecordData record and an order id string. They are kept as
 * separate fields, with nothing here linking the two.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.MemberRescueRecordData;

public class QueryMemberRescueRecordResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MemberRescueRecordData record;
    private String orderId;

    public MemberRescueRecordData getRecord() {
        return record;
    }

    public String getOrderId() {
        return orderId;
    }
}
