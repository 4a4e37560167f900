/*
 * Request with no fields; the constructor sets only the method name "QueryNewEventAlarm".
 */
package cn.melsavan.icfw.domain.request;

public class QueryNewEventAlarmRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryNewEventAlarmRequest() {
        setMethodName("QueryNewEventAlarm");
    }

}
