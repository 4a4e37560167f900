/*
 * Response listing MessageData entries, with the same shape as QueryMessageCategoryListResponse.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryMessageListByCarResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<MessageData> messages;

    public List<MessageData> getMessages() {
        return messages;
    }
}
