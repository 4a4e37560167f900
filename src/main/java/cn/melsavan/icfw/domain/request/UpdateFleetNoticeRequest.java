/*
 * Request for the "UpdateFleetNotice" method, carrying the fleet id, a notice title and content,
 * and a message content id.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateFleetNoticeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String title;
    private String content;
    private String messageContentId;

    public UpdateFleetNoticeRequest() {
        setMethodName("UpdateFleetNotice");
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Kept in its own field next to fleetId, so both can be set on the same request.
     */
    public void setMessageContentId(String messageContentId) {
        this.messageContentId = messageContentId;
    }
}
