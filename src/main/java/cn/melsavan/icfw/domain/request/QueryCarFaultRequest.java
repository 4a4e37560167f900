/*
 * Request naming faults by a list of ids, kept by reference as passed, under the method name
 * QueryCarFault.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class QueryCarFaultRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> faultIds;

    public QueryCarFaultRequest() {
        setMethodName("QueryCarFault");
    }

    public void setFaultIds(List<String> faultIds) {
        this.faultIds = faultIds;
    }
}
