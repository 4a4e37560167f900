/*
 * Holds an activity id and a map of options for the JoinFleetActivity call, whose method name the
 * constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import java.util.Map;

public class JoinFleetActivityRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String activityId;
    private Map<String,String> option;

    public JoinFleetActivityRequest() {
        setMethodName("JoinFleetActivity");
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later edits to that map also change
     * this request.
     */
    public void setOption(Map<String,String> option) {
        this.option = option;
    }
}
