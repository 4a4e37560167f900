/*
 * Request with no fields of its own; its constructor only sets the method name to "ListReceiver".
 */
package cn.melsavan.icfw.domain.request.userSetting;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListReceiverRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListReceiverRequest() {
        setMethodName("ListReceiver");
    }
}
