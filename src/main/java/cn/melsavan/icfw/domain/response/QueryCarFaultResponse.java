/*
 * Response holding a list of CarFaultCodeData entries, returned as the stored list itself.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryCarFaultResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<CarFaultCodeData> faults;

    public List<CarFaultCodeData> getFaults() {
        return faults;
    }
}
