/*
 * Request with no fields of its own; the constructor sets only the method name
 * "QueryAttentionCarMsgList".
 */
package cn.melsavan.icfw.domain.request;

public class QueryAttentionCarMsgListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryAttentionCarMsgListRequest() {
        setMethodName("QueryAttentionCarMsgList");
    }

}
