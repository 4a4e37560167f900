/*
 * Request for sign entries of one fleet on one day, both given as strings, under the method name
 * ListSignsByMember.
 */
package cn.melsavan.icfw.domain.request;

public class ListSignsByMemberRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String day;

    public ListSignsByMemberRequest() {
        setMethodName("ListSignsByMember");
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
