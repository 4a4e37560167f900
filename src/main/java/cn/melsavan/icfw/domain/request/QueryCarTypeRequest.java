/*
 * Request for car types by brand, series and noticDate, all setter-only strings; the constructor
 * sets the method name QueryCarType.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarTypeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String brand;
    private String series;
    private String noticDate;

    public QueryCarTypeRequest() {
        setMethodName("QueryCarType");
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setNoticDate(String noticDate) {
        this.noticDate = noticDate;
    }
}
