/*
 * Request for the "QueryCarTrackShare" method, carrying an id and a type, both plain strings
 * stored as given.
 */
package cn.melsavan.icfw.domain.request.carTrack;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryCarTrackShareRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;

    public QueryCarTrackShareRequest() {
        setMethodName("QueryCarTrackShare");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
