/*
 * Response wrapping a single ActivityData, the same type MessageData links to.
 */
package cn.melsavan.icfw.domain.response;

public class QueryActivityResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private ActivityData activityData;

    public ActivityData getActivityData() {
        return activityData;
    }
}
