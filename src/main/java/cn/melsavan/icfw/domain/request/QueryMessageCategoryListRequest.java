/*
 * Request for messages of one category from a begin time, with a count string; because count is
 * text, no numeric range is checked here. The constructor sets the method name
 * QueryMessageCategoryList.
 */
package cn.melsavan.icfw.domain.request;

public class QueryMessageCategoryListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String beginTime;
    private String category;
    private String count;

    public QueryMessageCategoryListRequest() {
        setMethodName("QueryMessageCategoryList");
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
