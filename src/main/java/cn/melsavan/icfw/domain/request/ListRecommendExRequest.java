/*
 * Request for recommendations by position and type, with index and count held as strings rather
 * than numbers, so no range is checked here; the constructor sets the method name ListRecommendEx.
 */
package cn.melsavan.icfw.domain.request;

public class ListRecommendExRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String position;
    private String type;
    private String index;
    private String count;

    public ListRecommendExRequest() {
        setMethodName("ListRecommendEx");
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
