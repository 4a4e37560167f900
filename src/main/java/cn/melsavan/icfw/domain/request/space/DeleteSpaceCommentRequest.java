/*
 * Request for the "DeleteSpaceComment" method. It carries a list of ids, so several comments go in
 * one request.
 */
package cn.melsavan.icfw.domain.request.space;

import cn.melsavan.icfw.domain.request.BaseRequest;

import java.util.List;

public class DeleteSpaceCommentRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> ids;

    public DeleteSpaceCommentRequest() {
        setMethodName("DeleteSpaceComment");
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
