/*
 * Carries an update count that starts empty and a display name that starts as a fixed label, each
 * with a plain getter and setter.
 */
package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

public class UpdateData implements Serializable {
    String updateCount = "";
    String name="动态";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }


}
