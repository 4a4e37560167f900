package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * EventBus event: the user joined (add) or left (out) the fleet with this id.
 */
public class FleetUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Action {
        add, out
    }

    private String id;

    private Action action;

    public void setId(String id) {
        this.id = id;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
