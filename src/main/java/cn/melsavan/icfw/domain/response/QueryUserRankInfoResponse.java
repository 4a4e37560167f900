/*
 * Reply with bean, rank and point values as strings plus a list of sign-detail entries, all
 * exposed through getters only.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.SignDetailData;

import java.util.List;

public class QueryUserRankInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String bean;
    private String rank;
    private String point;
    /**
     * May be null if never filled, so callers check before iterating.
     */
    private List<SignDetailData> signDetail;

    public String getBean() {
        return bean;
    }

    public String getRank() {
        return rank;
    }

    public String getPoint() {
        return point;
    }

    public List<SignDetailData> getSignDetail() {
        return signDetail;
    }
}
