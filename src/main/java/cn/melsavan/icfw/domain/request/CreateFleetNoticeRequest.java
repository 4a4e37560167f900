/*
 * Request holding a notice title and content for the fleet named by fleetId; the constructor sets
 * the method name CreateFleetNotice, and all three fields are setter-only.
 */
package cn.melsavan.icfw.domain.request;

public class CreateFleetNoticeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String title;
    private String content;

    public CreateFleetNoticeRequest() {
        setMethodName("CreateFleetNotice");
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
}
