/*
 * Response holding a list of SignData records. getSignDatas returns null when the field was never
 * populated.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListSignsByMemberResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<SignData> signDatas;

    public List<SignData> getSignDatas() {
        return signDatas;
    }
}
