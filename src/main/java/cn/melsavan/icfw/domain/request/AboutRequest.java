/*
 * Request with no payload that only sets its method name to "About".
 */
package cn.melsavan.icfw.domain.request;

public class AboutRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	public AboutRequest()
    {
        setMethodName("About");
    }
}
