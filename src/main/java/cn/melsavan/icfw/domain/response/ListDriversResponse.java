/*
 * Response holding driver names as plain strings rather than full driver records.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListDriversResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<String> driverNames;

    public List<String> getDriverNames() {
        return driverNames;
    }
}
