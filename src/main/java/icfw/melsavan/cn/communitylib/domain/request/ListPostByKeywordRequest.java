/*
 * Holds a keyword with a count and an index for the ListPostByKeyword call, whose method name the
 * constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListPostByKeywordRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String index;
    private String keyword;

    public ListPostByKeywordRequest() {
        setMethodName("ListPostByKeyword");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * The keyword is stored as given, including a null or empty value.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
