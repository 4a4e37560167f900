/*
 * Response carrying one MessageData, the Realm-backed message type.
 */
package cn.melsavan.icfw.domain.response;

public class QueryMessageResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MessageData message;

    public MessageData getMessage() {
        return message;
    }
}
