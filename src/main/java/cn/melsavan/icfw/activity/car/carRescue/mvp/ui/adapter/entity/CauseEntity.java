/*
 * Holds an int value and a selected flag for one selectable entry; every instance starts
 * unselected, and only the flag can change afterwards.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity;

import java.io.Serializable;

public class CauseEntity implements Serializable {

    int name;
    boolean isSecleted;

    public CauseEntity(int name) {
        this.name = name;
        isSecleted=false;
    }

    public boolean isSecleted() {
        return isSecleted;
    }

    public void setSecleted(boolean secleted) {
        isSecleted = secleted;
    }

    public int getName() {
        return name;
    }
}
