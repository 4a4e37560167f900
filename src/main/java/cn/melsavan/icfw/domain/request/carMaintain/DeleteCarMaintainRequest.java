/*
 * Request for the "DeleteCarMaintain" method, carrying one id string that is null until setId is
 * called.
 */
package cn.melsavan.icfw.domain.request.carMaintain;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class DeleteCarMaintainRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    public DeleteCarMaintainRequest() {
        setMethodName("DeleteCarMaintain");
    }

    public void setId(String id) {
        this.id = id;
    }
}
