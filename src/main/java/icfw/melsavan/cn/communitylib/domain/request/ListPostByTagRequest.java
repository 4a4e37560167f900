/*
 * Holds paging values, a timestamp and a list of TagData for the ListPostByTag call. The
 * constructor sets that method name.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import entity.TagData;
import java.util.List;

public class ListPostByTagRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String count;
    private String index;
    private String timestamp;
    private List<TagData> tags;

    public ListPostByTagRequest() {
        setMethodName("ListPostByTag");
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores the caller's tag list itself, so changes made to it later appear in this request.
     */
    public void setTags(List<TagData> tags) {
        this.tags = tags;
    }
}
