/*
 * Request with a single sn field, tagged with the method name CreateRobotRecord when it is
 * constructed.
 */
package cn.melsavan.icfw.domain.request;

public class CreateRobotRecordRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String sn;

    public CreateRobotRecordRequest() {
        setMethodName("CreateRobotRecord");
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
