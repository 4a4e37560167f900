package cn.melsavan.icfw.domain.request;

public class QueryAdPositionRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String version;
    private String type;

    /**
     * Only the method name is set; version and type stay null until set.
     */
    public QueryAdPositionRequest() {
        setMethodName("QueryAdPosition");
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

}
