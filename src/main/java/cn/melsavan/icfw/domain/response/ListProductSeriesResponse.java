/*
 * Extends BaseResponse with one list of showroom SeriesData. The list is null until it is set, and
 * the getter returns the stored list object.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.util.List;

public class ListProductSeriesResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<SeriesData> productSeries;

	public List<SeriesData> getProductSeries() {
		return productSeries;
	}

	public void setProductSeries(List<SeriesData> productSeries) {
		this.productSeries = productSeries;
	}

}
