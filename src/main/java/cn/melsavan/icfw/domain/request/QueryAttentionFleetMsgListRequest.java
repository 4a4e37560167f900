/*
 * Request with no fields of its own; construction sets only the method name
 * "QueryAttentionFleetMsgList" and nothing else.
 */
package cn.melsavan.icfw.domain.request;

public class QueryAttentionFleetMsgListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryAttentionFleetMsgListRequest() {
        setMethodName("QueryAttentionFleetMsgList");
    }

}
