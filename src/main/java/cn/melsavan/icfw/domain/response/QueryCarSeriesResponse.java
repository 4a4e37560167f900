/*
 * Exposes two lists, one of SeriesData objects and one of plain strings, on top of BaseResponse;
 * the class has getters only and gives neither field a default.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.util.List;

public class QueryCarSeriesResponse extends BaseResponse{

    private List<SeriesData> serieDatas;
    private List<String> series;

    public List<SeriesData> getSerieDatas() {
        return serieDatas;
    }

    public List<String> getSeries() {
        return series;
    }

}
