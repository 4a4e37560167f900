/*
 * Holds a count, an index and a search text for the ListFans call, whose method name the
 * constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListFansRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * count and index are strings, and nothing here checks that they hold numbers.
     */
    private String count;
    private String index;
    private String searchValue;

    public ListFansRequest() {
        setMethodName("ListFans");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
