package cn.melsavan.icfw.domain.response;

import java.util.List;

/**
 * Response that returns a list of MessageContentData on top of the fields inherited from
 * BaseResponse; the list is null if none was filled.
 */
public class DeleteFleetNoticeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<MessageContentData> messages;

    public List<MessageContentData> getMessages() {
        return messages;
    }
}
