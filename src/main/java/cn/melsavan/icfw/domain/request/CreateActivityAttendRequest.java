/*
 * Request signing someone up for an activity by name, mobile, gender and activity id. The
 * constructor sets the method name CreateActivityAttend; every field has only a setter and stays
 * null until it is set.
 */
package cn.melsavan.icfw.domain.request;

public class CreateActivityAttendRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String activityId;
    private String gender;

    public CreateActivityAttendRequest() {
        setMethodName("CreateActivityAttend");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
