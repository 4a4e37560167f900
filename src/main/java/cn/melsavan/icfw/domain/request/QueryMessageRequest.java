/*
 * Request for method name "QueryMessage" carrying one messageId string, which stays null until
 * setMessageId is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryMessageRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryMessageRequest() {
        setMethodName("QueryMessage");
    }

    private String messageId;
    public String getMessageId() {
        return messageId;
    }
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
