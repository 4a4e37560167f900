package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;

/**
 * A car type (model) under a series: its id and display name.
 */
public class TypeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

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
}
