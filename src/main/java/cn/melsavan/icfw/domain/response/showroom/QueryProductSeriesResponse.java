/*
 * Carries one series entry; setData and setProductSeries both write the series field, which
 * getProductSeries reads back.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class QueryProductSeriesResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	
	private SeriesData series;

	public void setData(SeriesData seriesData) {
		this.series = seriesData;
	}

	public SeriesData getProductSeries() {
		return series;
	}

	public void setProductSeries(SeriesData productSeries) {
		this.series = productSeries;
	}
}
