/*
 * Request for the "ListProductBySeries" method, carrying a single series id that is null until
 * setSeriesId is called.
 */
package cn.melsavan.icfw.domain.request.carInfoEdit;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListProductBySeriesRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String seriesId;

    public ListProductBySeriesRequest() {
        setMethodName("ListProductBySeries");
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
