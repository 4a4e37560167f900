/*
 * Request with no fields; construction sets only the method name "Logout".
 */
package cn.melsavan.icfw.domain.request;

public class LogoutRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public LogoutRequest() {
        setMethodName("Logout");
    }

}
