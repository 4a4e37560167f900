/*
 * Request holding a list of space ids under the method name DeleteSpace; setIds keeps the caller's
 * list reference.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class DeleteSpaceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> ids;

    public DeleteSpaceRequest() {
        setMethodName("DeleteSpace");
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
