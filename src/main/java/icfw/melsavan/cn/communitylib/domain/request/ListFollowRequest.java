/*
 * Holds paging values, a search text and a list of follow types for the ListFollow call. The
 * constructor sets that method name.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import java.util.List;

public class ListFollowRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private List<String> followTypes;
    private String index;
    private String searchValue;

    public ListFollowRequest() {
        setMethodName("ListFollow");
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * The list is stored as given: a null list stays null, and later edits by the caller show
     * through.
     */
    public void setFollowTypes(List<String> followTypes) {
        this.followTypes = followTypes;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
