/*
 * Request for method name "QueryFenceList" carrying category and fleetId strings, both null until
 * their setters are called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFenceListRequest extends BaseRequest {
    private String category;
    private String fleetId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    /**
     * Declared after the accessors but still a class constant; its position in the class has no
     * effect.
     */
    private static final long serialVersionUID = 1L;

    public QueryFenceListRequest() {
        setMethodName("QueryFenceList");
    }

}
