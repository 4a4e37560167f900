/*
 * Request for one track by trackId with a timeType string, under the method name QueryCarTrack,
 * which is set at construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarTrackRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String trackId;
    private String timeType;

    public QueryCarTrackRequest() {
        setMethodName("QueryCarTrack");
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
