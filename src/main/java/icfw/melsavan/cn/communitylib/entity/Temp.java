package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * One reason offered when a post is hidden.
 */
public class Temp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public Temp(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
