/*
 * Request for the "UpdateMoveCarBinding" method, carrying a mobile number and a move-car code as
 * strings with no format checks.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateMoveCarBindingRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String moveCarCode;

    public UpdateMoveCarBindingRequest() {
        setMethodName("UpdateMoveCarBinding");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoveCarCode(String moveCarCode) {
        this.moveCarCode = moveCarCode;
    }
}
