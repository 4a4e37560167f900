/*
 * Response carrying the list of AdData entries for an ad position.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryAdPositionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<AdData> ads;

    public List<AdData> getAds() {
        return ads;
    }
}
