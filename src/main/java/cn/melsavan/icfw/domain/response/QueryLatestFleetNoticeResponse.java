/*
 * Response carrying one MessageContentData notice, null when none was set.
 */
package cn.melsavan.icfw.domain.response;

public class QueryLatestFleetNoticeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MessageContentData message;

    public MessageContentData getMessage() {
        return message;
    }
}
