package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * A member who signed up for a fleet activity.
 */
public class FleetActivityAttendData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String memberHead;

    public String getName() {
        return name;
    }

    public String getMemberHead() {
        return memberHead;
    }
}
