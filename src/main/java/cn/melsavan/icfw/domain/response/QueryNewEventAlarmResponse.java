/*
 * Carries two maps keyed by Integer, one of timestamp strings and one of icon strings, on top of
 * BaseResponse. Neither map has a default, so both getters return null until set.
 */
package cn.melsavan.icfw.domain.response;

import java.util.Map;

public class QueryNewEventAlarmResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
    Map<Integer, String> timeStampMap;
    Map<Integer, String> functionIcon;

    public Map<Integer, String> getTimeStampMap() {
        return timeStampMap;
    }

    public void setTimeStampMap(Map<Integer, String> timeStampMap) {
        this.timeStampMap = timeStampMap;
    }

    public Map<Integer, String> getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(Map<Integer, String> functionIcon) {
        this.functionIcon = functionIcon;
    }
}
