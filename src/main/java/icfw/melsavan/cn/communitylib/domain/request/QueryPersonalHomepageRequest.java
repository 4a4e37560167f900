/*
 * Carries one personal id for the QueryPersonalHomepage call. The constructor sets the method
 * name, and the setter stores the id as given.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryPersonalHomepageRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String personalId;

    public QueryPersonalHomepageRequest() {
        setMethodName("QueryPersonalHomepage");
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }
}
