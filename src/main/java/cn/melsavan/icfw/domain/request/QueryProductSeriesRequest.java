/*
 * Request that wraps a SeriesData value and is tagged with the "QueryProductSeries" method name;
 * the series may stay null when the request is built with no argument.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.showroom.SeriesData;

public class QueryProductSeriesRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private SeriesData series;

	public QueryProductSeriesRequest() {
		// Delegates to the one-argument constructor so the method name is set in one place only;
		// the series starts null.
		this(null);
	}

	public QueryProductSeriesRequest(SeriesData productSeries) {
		series = productSeries;
		setMethodName("QueryProductSeries");
	}

	public SeriesData getProductSeries() {
		return series;
	}

	public void setProductSeries(SeriesData productSeries) {
		this.series = productSeries;
	}

}
