/*
 * Request naming products by a list of ids, kept by reference as passed, under the method name
 * QueryProductCompare.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class QueryProductCompareRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> productIds;

    public QueryProductCompareRequest() {
        setMethodName("QueryProductCompare");
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
