/*
 * Request for method name "ListArea" with one optional areaId, which stays null until setAreaId is
 * called.
 */
package cn.melsavan.icfw.domain.request;

public class ListAreaRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListAreaRequest() {
        setMethodName("ListArea");
    }

    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
