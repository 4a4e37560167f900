/*
 * Request for the "ListProductSeries" method, carrying the brand id that selects which brand's
 * series are requested.
 */
package cn.melsavan.icfw.domain.request.carInfoEdit;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListProductSeriesRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String brandId;

    public ListProductSeriesRequest() {
        setMethodName("ListProductSeries");
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
