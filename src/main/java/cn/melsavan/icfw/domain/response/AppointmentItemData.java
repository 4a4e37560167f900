/*
 * Serializable item that can be picked for an appointment. Its id and name are read-only, while
 * the selected flag can be toggled.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class AppointmentItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The selected flag is a primitive boolean, so it starts as false until setSelected is called.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
