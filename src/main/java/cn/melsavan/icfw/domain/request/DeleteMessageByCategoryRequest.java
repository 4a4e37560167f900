/*
 * Request naming message categories as a list of strings under the method name
 * DeleteMessageByCategory; the setter keeps the caller's list reference rather than a copy.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class DeleteMessageByCategoryRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> category;

    public DeleteMessageByCategoryRequest() {
        setMethodName("DeleteMessageByCategory");
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }
}
