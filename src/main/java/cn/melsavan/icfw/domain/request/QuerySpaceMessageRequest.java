/*
 * Request for space messages holding lastTime, beginTime and count, all plain strings that nothing
 * here checks; the constructor sets the method name QuerySpaceMessage.
 */
package cn.melsavan.icfw.domain.request;

public class QuerySpaceMessageRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String lastTime;
    private String beginTime;
    private String count;

    public QuerySpaceMessageRequest() {
        setMethodName("QuerySpaceMessage");
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
