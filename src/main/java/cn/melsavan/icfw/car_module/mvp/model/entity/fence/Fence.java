package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

import java.io.Serializable;

/**
 * One row of the fence list: the fence id and name, and whether the car icon is shown beside it.
 */
public class Fence implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
